/*
 * Declares one callback taking a support-library Fragment and a name string.
 */
package models;

import android.support.v4.app.Fragment;

public interface MainActivity {
    void changeFragmentFromOther(Fragment fragment,String fragmentName);
}
