/*
 * Builds the relative server paths for each backend call, most as fixed strings and some with an
 * id, the access token or query values appended by plain concatenation without URL encoding.
 */
package com.drabenex.util;

import com.drabenex.SHApplication;

/**
 * 这里放的是最终是什么样的URL
 */

public class Url {

    public static String home() {
        return "home";
    }


    /**
     * 首页banner
     */
    public static String homeBanners() {
        return "/api/admin/banner/all";
    }

    /**
     * APP基础配置
     */
    public static String appConfig() {
        return "/api/admin/banner/appConfig";
    }


    public static String contractTotal() {
        return "/api/admin/analysis/contractTotal";
    }


    /**
     * 根据手机号注册
     */
    public static String register() {
        return "/api/admin/baseUser/add";
    }


    /**
     * 登录接口
     */
    public static String login() {
        return "/api/auth/jwt/token";
    }


    /**
     * 签约类型列表
     */
    public static String signingList() {
        return "/api/admin/codeMaster/List";
    }


    /**
     * 发送验证码
     */
    public static String smsSend() {
        return "/api/tool/sms/send";
    }


    /**
     * 获取用户信息
     */
    public static String getUseId() {
        return "/api/admin/user/front/info";
    }


    /**
     * 更改用户信息
     */
    public static String updateInfo() {
        // Requires a logged-in user; otherwise the null chain throws.
        int id = SHApplication.instance.getLoginUser().data.id;
        // For a user whose id is 42 this gives "/api/admin/baseUser/42", the same path
        // userInfo(42) builds.
        return "/api/admin/baseUser/" + id;
    }


    /**
     * 获取用户信息
     */
    public static String userInfo(int baseUserId) {
        return "/api/admin/baseUser/" + baseUserId;
    }


    /**
     * 获取oss 服务器图片
     */
    public static String getImg(String imageName) {
        // The token is read at each call, so the path carries whatever token is current; imageName
        // "a.png" gives "/api/tool/oss/getImg?imgName=a.png&token=" followed by that token.
        return "/api/tool/oss/getImg?imgName=" + imageName + "&token=" + SHApplication.instance.getAccessToken();
    }


    /**
     * 合同签约
     */
    public static String sign() {
        return "/api/admin/contract";
    }


    /**
     * 合同列表
     */
    public static String page() {
        return "/api/admin/contract/page";
    }


    /**
     * 查看合同接口
     */
    public static String getContract(int id) {
        // For id 7 this gives "/api/admin/contract/7/img/url".
        return "/api/admin/contract"+"/"+id+"/img/url";
    }


    /**
     * 更改密码
     */
    public static String changePassword() {
        return "/api/admin/baseUser/resetPassword";
    }


    /**
     * 找回密码
     */
    public static String findbackPassword() {
        return "/api/admin/baseUser/forgetPassword";
    }






    /**
     * 确认签订合同
     */
    public static String sureSign(int contractId) {
        // Differs from sign() only by the trailing id; 5 gives "/api/admin/contract/5".
        return "/api/admin/contract"+"/"+contractId;
    }



    /**
     * 合同签约
     */
    public static String contractSign(int contractId) {
        return "/api/admin/contract/sign"+"/"+contractId;
    }




    /**
     * 查询用户信息是否存在
     */
    public static String checkUser(int contractId) {
        return "/api/admin/contract"+"/"+contractId+"/checkUser";
    }





    /**
     * 订单支付
     */
    public static String pay(int contractId) {
        // For contract 5 this gives "/api/admin/contract/5/order/pay".
        return "/api/admin/contract"+"/"+contractId+"/"+"order/"+"pay";
    }





    /**
     * 用户确认
     */
    public static String verify(int contractId,String bindId, String smsCode) {
        // bindId and smsCode go into the query as given; (5, "b1", "1234") gives
        // "/api/admin/contract/5/verify?bindId=b1&smsCode=1234".
        return "/api/admin/contract"+"/"+contractId+"/"+"verify?bindId="+bindId+"&smsCode="+smsCode;
    }


}
