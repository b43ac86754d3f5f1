// Stand-in for JEI's PluginLoader (mezz.jei.library.load): runs the plugins and keeps their info pages.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import mezz.jei.api.IModPlugin;
import net.minecraftforge.registries.ForgeRegistries;

public final class PluginLoader {
    private static final List<String> PAGES = new ArrayList<>();

    public static void load(List<IModPlugin> plugins) {
        PAGES.clear();
        for (IModPlugin plugin : plugins) {
            try {
                plugin.registerRecipes((stack, lines) -> {
                    StringJoiner page = new StringJoiner(" | ", ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + ": ", "");
                    Arrays.stream(lines).forEach(line -> page.add(line.getString()));
                    PAGES.add(page.toString());
                });
            } catch (RuntimeException | LinkageError e) {
                System.out.println("Caught an error from mod plugin: " + plugin.getClass() + " " + plugin.getPluginUid() + " " + e);
            }
        }
    }

    /** Host: one line per info page, "item id: line 1 | line 2", in English. */
    public static List<String> describePages() {
        return List.copyOf(PAGES);
    }
}
