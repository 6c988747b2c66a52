// Stand-in for the platform's role data.
package com.lanlevio.platfrom.core.plugin.analytics;

public class YZXAnalyticsParams {

    private String roleName;
    private int roleLevel;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
