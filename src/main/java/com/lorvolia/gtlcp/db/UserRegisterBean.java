package com.lorvolia.gtlcp.db;

import org.litepal.crud.DataSupport;

/**
 * Login record of this device: the account used, its password (password login only),
 * the login type ("1" account/password or code) and whether the user is logged in. Deleted on logout.
 */
public class UserRegisterBean extends DataSupport {

    private String account;//账号
    private String pwd;//密码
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
