package com.ixvonor.cn.hntv;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed with the app package com.ixvonor.cn.hntv.
         */
        public static final String JPUSH_MESSAGE="com.ixvonor.cn.hntv.permission.JPUSH_MESSAGE";
    }
}
