// Stand-in for the WeChat SDK's constants (com.tencent.mm.sdk.constants.ConstantsAPI): the pay command's type.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
