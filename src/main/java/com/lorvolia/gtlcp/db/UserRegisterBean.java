package com.lorvolia.gtlcp.db;

import com.lorvolia.gtlcp.utils.SHA256Util;

import org.litepal.crud.DataSupport;

/**
 * Login record of this device: the account used, a hash of its password (see pwdHash; password login only),
 * the login type ("1" account/password or code) and whether the user is logged in. Deleted on logout.
 */
public class UserRegisterBean extends DataSupport {

    private String account;//账号
    private String pwd;//密码的哈希
    private String loginType;//登录方式
    private boolean login;//是否已登录

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /** What the record keeps of a password: SHA-256 of the account and the password, never the password (null for none). */
    public static String pwdHash(String account, String pwd) {
        return pwd == null ? null : SHA256Util.getSHA256(account + pwd);
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
