/*
 * Supplies three fixed string fragments through static getters, and each one returns the same
 * literal on every call.
 */
package app.settings;

public class KeyConstants {
    public static String getKeyPart1() {return "NCMmJFyPC8EUuawE+kyeLp2EDyVK2pxgUBPy6Jx5uUFs8yKgLFBya3aJ5vI8";}
    public static String getKeyPart2() {return "LySSfhTm8j4Askyl2jTV7AvR2Zd09V/8oUYlStOI4CwztNSi7FWXqoE5Z3e45Z";}
    public static String getKeyPart3() {return "TNbViQvnsR2DSniKI66YS/nXEoWNyXdEXVHdNwIDAQAB";}
}
