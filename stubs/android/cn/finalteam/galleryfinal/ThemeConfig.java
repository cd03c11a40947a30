// Stands in for GalleryFinal's ThemeConfig; the stand-in draws no screens, so a theme holds nothing.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
