/*
 * Wraps a ChunkProviderServer and forwards lookups to it, except func_186025_d, which gets a chunk
 * straight from the server's field_186029_c, runs three calls on it with saveChunkData between
 * them, and returns it. The only state is the server reference given to the constructor, whose
 * fields are read directly.
 */
package velrifen.misc;

import java.io.IOException;

import net.minecraft.crash.CrashReport;
import net.minecraft.crash.CrashReportCategory;
import net.minecraft.util.ReportedException;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.fml.common.FMLLog;

public class ChunkProviderFake implements IChunkProvider {

	ChunkProviderServer server;

	public ChunkProviderFake(ChunkProviderServer data)
	{
		this.server = data;
		
	}
	@Override
	public Chunk func_186026_b(int x, int z)
	{
        Chunk chunk = server.func_186026_b(x, z);

        // A null from the first server call falls through to func_186028_c, so the result always
        // comes from the server.
        if (chunk == null)
        {
            chunk = server.func_186028_c(x, z);
        }

        return chunk;
	}
	
	// Generates the chunk, writes it straight to disk and unloads it again
	@Override
    public Chunk func_186025_d(int x, int z)
    {
       
        Chunk chunk;

        try
        {
            chunk = this.server.field_186029_c.func_185932_a(x, z);

            chunk.func_76631_c();
            this.saveChunkData(chunk);
            chunk.func_76623_d();
        }
        catch (Throwable throwable)
        {
            // Any Throwable left over from the try becomes a crash report with the coordinates,
            // their ChunkPos hash and the generator object, rethrown unchecked as
            // ReportedException.
            long i = ChunkPos.func_77272_a(x, z);
            CrashReport crashreport = CrashReport.func_85055_a(throwable, "Exception generating new chunk");
            CrashReportCategory crashreportcategory = crashreport.func_85058_a("Chunk to be generated");
            crashreportcategory.func_71507_a("Location", String.format("%d,%d", x, z));
            crashreportcategory.func_71507_a("Position hash", i);
            crashreportcategory.func_71507_a("Generator", this.server.field_186029_c);
            throw new ReportedException(crashreport);
        }

        return chunk;
    }

	@Override
	public boolean func_73156_b() {
		// Always false, with no other work.
		return false;
	}

	@Override
	public String func_73148_d() {
		
		return "Whats a String?";
	}
	
	 private void saveChunkData(Chunk chunkIn)
	    {
	        // Failures of these two kinds are only logged, so func_186025_d still goes on to
	        // func_76623_d and returns the chunk.
	        try
	        {
	            chunkIn.func_177432_b(this.server.field_73251_h.func_82737_E());
	            this.server.field_73247_e.func_75816_a(this.server.field_73251_h, chunkIn);
	        }
	        catch (IOException ioexception)
	        {
	            FMLLog.getLogger().error("Couldn't save chunk", ioexception);
	        }
	        catch (MinecraftException minecraftexception)
	        {
	            FMLLog.getLogger().error("Couldn't save chunk; already in use by another instance of Minecraft?", minecraftexception);
	        }
	    }
}
