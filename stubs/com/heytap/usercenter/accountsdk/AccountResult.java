// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

/** The account app's answer about the signed-in account. */
public class AccountResult {
    private int resultCode;
    private String resultMsg;
    private String accountName;
    private String oldUserName;
    private String avatar;
    private boolean canJump2Bind;
    private boolean needBind;
    private boolean nameModified;

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getOldUserName() { return oldUserName; }
    public void setOldUserName(String oldUserName) { this.oldUserName = oldUserName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public boolean isCanJump2Bind() { return canJump2Bind; }
    public void setCanJump2Bind(boolean canJump2Bind) { this.canJump2Bind = canJump2Bind; }
    public boolean isNeedBind() { return needBind; }
    public void setNeedBind(boolean needBind) { this.needBind = needBind; }
    public boolean isNameModified() { return nameModified; }
    public void setNameModified(boolean nameModified) { this.nameModified = nameModified; }
}
