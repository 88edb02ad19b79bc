/*
 * Holds one permission-name string, nested under PushPermission, for other code to reference.
 */
package com.teltavo.sxjf;

public final class Permissions
{
    public static final class PushPermission
    {
        public static final String WRITE_PUSH_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.lavender.sxjf";
    }
}
