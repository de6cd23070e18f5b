// Stand-in for JourneyMap's EntityDTO: an entity and the dimension it is in.
package journeymap.client.model;

import java.lang.ref.WeakReference;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityDTO {
    public final WeakReference<LivingEntity> entityLivingRef;
    public final ResourceKey<Level> dimension;

    public EntityDTO(LivingEntity entity, ResourceKey<Level> dimension) {
        this.entityLivingRef = new WeakReference<>(entity);
        this.dimension = dimension;
    }
}
