package com.dalretec.roadmap.data.punchouts;

/**
 * An airline whose own check-in app can be launched: its name and the app's Android package.
 * Read by Gson from the punch outs asset.
 */
public final class PunchOut {
    /**
     * Gson fills these by field name from the asset. Renaming a field loses its value, which then
     * stays null.
     */
    private String name;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
