/*
 * Stand-in for the Xiaomi ad SDK's resource lookup: the id of the layout of that name.
 */
package c.a.a.a.a.j;

import com.dalvilix.wd.R;

public class z {

    public static int c(String name) {
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
