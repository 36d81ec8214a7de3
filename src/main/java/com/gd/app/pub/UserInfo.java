/*
 * Keeps the current user's profile and social-insurance data as string fields. load and commit
 * round-trip the whole object as Gson JSON under "userInfos" in a private preference file named
 * after the runtime class. load copies the parsed values into this same instance, so a reference
 * held elsewhere, such as the one MyApp.getUSER() returns, sees them. clear blanks the fields and
 * commits at once, which makes the PubFun checks treat the user as logged out.
 */
package com.gd.app.pub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.gd.app.main.MyApp;
import com.google.gson.Gson;

import java.util.List;

import net.duohuo.dhroid.util.BeanUtil;

/**
 * 用户信息类(用于存储用户信息的一些变量)
 * 只有入口维护，如果仅仅是获取，提供 MyApp.getUSER()获取即可
 */
public class UserInfo {
	
	
    //保险登记信息返回的个人编号
	private String personNumber;

	public String getPersonNumber() {
		return personNumber;
	}

	/**
	 * PubFun.checkUser reads index 11 of each entry, so every array must hold at least 12
	 * elements.
	 */
	public List<String[]> getInsurancelist() {
		return insurancelist;
	}

	public void setInsurancelist(List<String[]> insurancelist) {
		this.insurancelist = insurancelist;
	}

	public void setPersonNumber(String personNumber) {
		this.personNumber = personNumber;
	}


	private String socialCardNumber;//社会保障卡号
    private String nationality;//国籍
    private String fingerPrint;//指纹
    private String sendCardStatus;//发放状态
    private String sendCardTime;//发放时间
    private String socialCardStatus;//状态
    private String unitName;//单位名称
    private String userUnit;//所属单位
    
    /**
     * Null and empty both make PubFun.checkUser report a logged-in user without an insurance list
     * ("3").
     */
    private List<String[]> insurancelist;//保险登记名单

	public String getSocialCardNumber() {
		return socialCardNumber;
	}

	public void setSocialCardNumber(String socialCardNumber) {
		this.socialCardNumber = socialCardNumber;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getFingerPrint() {
		return fingerPrint;
	}

	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}

	public String getSendCardStatus() {
		return sendCardStatus;
	}

	public void setSendCardStatus(String sendCardStatus) {
		this.sendCardStatus = sendCardStatus;
	}

	public String getSendCardTime() {
		return sendCardTime;
	}

	public void setSendCardTime(String sendCardTime) {
		this.sendCardTime = sendCardTime;
	}

	public String getSocialCardStatus() {
		return socialCardStatus;
	}

	public void setSocialCardStatus(String socialCardStatus) {
		this.socialCardStatus = socialCardStatus;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}



	private String userId;
	private String userName;
	private String idcardNumber;//身份证号
	
	/**
	 * PubFun.isCertificate compares this with "2".
	 */
	private String userKind;// 用户类型

	private String sexual; // 性别
	private String birthday; // 生日
	private String telephone; //固定电话
	private String email;//电子邮箱
	private String userStatus;
	/**
	 * PubFun treats null or empty here as not logged in.
	 */
	private String password;
	
	
	private String qqNumber;// QQ登陆号
	private String weixinNumber;//微信登陆号
	private String isShortMessageConfirm;//是否手机确认，0：否，1是
	private String isOpenUp;//是否公开
	private String dataFrom;   //数据来源
	
	/**
	 * clear does not reset this field, so it keeps its value after clear.
	 */
	private String firstUse;

	public String getIdcardNumber() {
		return idcardNumber;
	}

	public void setIdcardNumber(String idcardNumber) {
		this.idcardNumber = idcardNumber;
	}

	public String getSexual() {
		return sexual;
	}

	public void setSexual(String sexual) {
		this.sexual = sexual;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getQqNumber() {
		return qqNumber;
	}

	public void setQqNumber(String qqNumber) {
		this.qqNumber = qqNumber;
	}


	public String getWeixinNumber() {
		return weixinNumber;
	}

	public void setWeixinNumber(String weixinNumber) {
		this.weixinNumber = weixinNumber;
	}

	public String getIsShortMessageConfirm() {
		return isShortMessageConfirm;
	}

	public void setIsShortMessageConfirm(String isShortMessageConfirm) {
		this.isShortMessageConfirm = isShortMessageConfirm;
	}

	public String getIsOpenUp() {
		return isOpenUp;
	}

	public void setIsOpenUp(String isOpenUp) {
		this.isOpenUp = isOpenUp;
	}

	public String getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}

	public String getUserKind() {
		return userKind;
	}

	public void setUserKind(String userKind) {
		this.userKind = userKind;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 加载用户对象
	 */
	@SuppressLint("WorldReadableFiles")
	public void load() {
		Context ct = MyApp.getApplication().getApplicationContext();
		SharedPreferences shared = ct.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		// The key must match the one commit writes.
		String infos = shared.getString("userInfos", "");
		// 从json读取UserInfo用户对象信息
		Gson gs = new Gson();
		// With nothing stored, parsing gives no object and the fields are left untouched.
		UserInfo tmp = gs.fromJson(infos, this.getClass());
		// 拷贝所有值到主对象，不改变主对象的指向
		if (tmp != null) {
			BeanUtil.copyBeanWithOutNull(tmp, this);
		}
	}

	/**
	 * 提交用户对象
	 */
	@SuppressLint("WorldReadableFiles")
	public void commit() {
		// 通过Gson 将对象转为json存储
		Context ct = MyApp.getApplication().getApplicationContext();
		SharedPreferences shared = ct.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		Gson gs = new Gson();
		// Every field goes into the JSON, including the password and the insurance list.
		String infos = gs.toJson(this);

		// The editor's commit() writes synchronously and blocks until the value is stored.
		shared.edit().putString("userInfos", infos).commit();
	}

	/**
	 * 判断是否是第一次使用客户端
	 * @return
	 */
	public String getFirstUse() {
		return firstUse;
	}

	public void setFirstUse(String firstUse) {
		this.firstUse = firstUse;
	}

	/**
	 * 清空用户对象
	 */
	public void clear() {
		// Strings are set to "" rather than null; an empty password is enough for PubFun.checkUser
		// to return "0".
		userId = "";
		unitName= "";  
		userUnit= "";  
		idcardNumber= "";  
		userName= "";  
		sexual= "";  
		birthday= "";  
		telephone= "";  
		email= "";  
		userStatus= "";  
		password= "";  
		qqNumber= "";  
		weixinNumber= "";  
		isShortMessageConfirm= "";  
		isOpenUp= "";  
	    dataFrom= "";  
	    userKind= "";
	    
	    personNumber= "";  
	    socialCardNumber= "";  
	    nationality= "";  
	    fingerPrint="";
	    sendCardStatus= "";  
	    sendCardTime= "";  
	    socialCardStatus= "";  
	    insurancelist = null;
		// Committing here stores the cleared values, so a later load does not bring the previous
		// user back.
		commit();
	}

}
