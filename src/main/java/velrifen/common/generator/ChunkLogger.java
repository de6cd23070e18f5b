package velrifen.common.generator;

public class ChunkLogger {

    /**
     * Upper-cases the first letter of each '_'-separated word and joins them: "my_data" gives "MyData".
     */
    public static String toPascalCase(String name) {
        StringBuilder builder = new StringBuilder();
        for (String word : name.split("_")) {
            if (!word.isEmpty()) {
                builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return builder.toString();
    }
}
