// Stand-in for AndPermission (com.yanzhenjie.permission.o): what the settings dialog m does on its
// buttons; the first-commit n implements it.
package com.yanzhenjie.permission;

public interface o {

    /** Cancel. */
    void a();

    /** Open the settings. */
    void b();
}
