// Stand-in for the secure preferences library's builder (not on Maven Central): the settings PreferencesManager fills in.
package secure.storage.lib.core.prefs;

import android.content.Context;

public class SharedPrefsBuilder {
    public Context context;
    public boolean encryptValues;
    public boolean encryptKeys;
    public String prefsName;
    public String secret;
}
