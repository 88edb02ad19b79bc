// Stand-in for AndPermission (com.yanzhenjie.permission.f, the result listener): a = all granted,
// b = some denied.
package com.yanzhenjie.permission;

import java.util.List;

public interface f {

    void a(int requestCode, List<String> grantPermissions);

    void b(int requestCode, List<String> deniedPermissions);
}
