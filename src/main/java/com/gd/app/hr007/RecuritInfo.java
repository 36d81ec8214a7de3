package com.gd.app.hr007;

/**
 * Gson fills this bean by reflection and maps each JSON key to the field with the same name.
 * Renaming a field therefore silently leaves it null. Any key missing from the reply also stays
 * null, and a null text is what the list row will show. Gson writes the fields directly, so the
 * setters are not needed for parsing. HttpTask reads only gz, dwmc, gzms, dx and gzqh.
 */
public class RecuritInfo {
	// 单位介绍
	private String dwjj;
	// 单位类型
	private String dwlx;
	// 单位名称
	private String dwmc;
	// 薪资
	private String dx;
	// 发布时间
	private String fbsj;
	// 岗位
	private String gz;
	// 岗位地点
	private String gzdd;
	// 岗位地点,按岗位地点a打头
	private String gzdda;
	// 岗位地点，按岗位地点c打头
	private String gzddc;
	// 岗位地点，按岗位地点p打头
	private String gzddp;
	// 岗位描述
	private String gzms;
	// 岗位区划
	private String gzqh;
	// 截止日期
	private String jzrq;
	// 联合用工
	private String lhygong;
	// 年龄
	private String nl;
	// 其他要求
	private String qtyq;
	// 所属行业
	private String sshy;
	// 现场招聘
	private String xczp;
	// 招聘信息id
	private String zpxxid;

	/**
	 * @return the dwjj
	 */
	public String getDwjj() {
		return dwjj;
	}

	/**
	 * @param dwjj
	 *            the dwjj to set
	 */
	public void setDwjj(String dwjj) {
		this.dwjj = dwjj;
	}

	/**
	 * @return the dwlx
	 */
	public String getDwlx() {
		return dwlx;
	}

	/**
	 * @param dwlx
	 *            the dwlx to set
	 */
	public void setDwlx(String dwlx) {
		this.dwlx = dwlx;
	}

	/**
	 * @return the dwmc
	 */
	public String getDwmc() {
		// Put into row[1], which the list shows as unit name.
		return dwmc;
	}

	/**
	 * @param dwmc
	 *            the dwmc to set
	 */
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	/**
	 * @return the dx
	 */
	public String getDx() {
		// Put into row[3], which the list shows as salary.
		return dx;
	}

	/**
	 * @param dx
	 *            the dx to set
	 */
	public void setDx(String dx) {
		this.dx = dx;
	}

	/**
	 * @return the fbsj
	 */
	public String getFbsj() {
		return fbsj;
	}

	/**
	 * @param fbsj
	 *            the fbsj to set
	 */
	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	/**
	 * @return the gz
	 */
	public String getGz() {
		// Put into row[0], which the list shows as job title.
		return gz;
	}

	/**
	 * @param gz
	 *            the gz to set
	 */
	public void setGz(String gz) {
		this.gz = gz;
	}

	/**
	 * @return the gzdd
	 */
	public String getGzdd() {
		return gzdd;
	}

	/**
	 * @param gzdd
	 *            the gzdd to set
	 */
	public void setGzdd(String gzdd) {
		this.gzdd = gzdd;
	}

	/**
	 * @return the gzdda
	 */
	public String getGzdda() {
		return gzdda;
	}

	/**
	 * @param gzdda
	 *            the gzdda to set
	 */
	public void setGzdda(String gzdda) {
		this.gzdda = gzdda;
	}

	/**
	 * @return the gzddc
	 */
	public String getGzddc() {
		return gzddc;
	}

	/**
	 * @param gzddc
	 *            the gzddc to set
	 */
	public void setGzddc(String gzddc) {
		this.gzddc = gzddc;
	}

	/**
	 * @return the gzddp
	 */
	public String getGzddp() {
		return gzddp;
	}

	/**
	 * @param gzddp
	 *            the gzddp to set
	 */
	public void setGzddp(String gzddp) {
		this.gzddp = gzddp;
	}

	/**
	 * @return the gzms
	 */
	public String getGzms() {
		// Put into row[2], which the list shows as job description.
		return gzms;
	}

	/**
	 * @param gzms
	 *            the gzms to set
	 */
	public void setGzms(String gzms) {
		this.gzms = gzms;
	}

	/**
	 * @return the gzqh
	 */
	public String getGzqh() {
		// Put into row[4], which the list shows in the address field instead of gzdd.
		return gzqh;
	}

	/**
	 * @param gzqh
	 *            the gzqh to set
	 */
	public void setGzqh(String gzqh) {
		this.gzqh = gzqh;
	}

	/**
	 * @return the jzrq
	 */
	public String getJzrq() {
		return jzrq;
	}

	/**
	 * @param jzrq
	 *            the jzrq to set
	 */
	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}

	/**
	 * @return the lhygong
	 */
	public String getLhygong() {
		return lhygong;
	}

	/**
	 * @param lhygong
	 *            the lhygong to set
	 */
	public void setLhygong(String lhygong) {
		this.lhygong = lhygong;
	}

	/**
	 * @return the nl
	 */
	public String getNl() {
		return nl;
	}

	/**
	 * @param nl
	 *            the nl to set
	 */
	public void setNl(String nl) {
		this.nl = nl;
	}

	/**
	 * @return the qtyq
	 */
	public String getQtyq() {
		return qtyq;
	}

	/**
	 * @param qtyq
	 *            the qtyq to set
	 */
	public void setQtyq(String qtyq) {
		this.qtyq = qtyq;
	}

	/**
	 * @return the sshy
	 */
	public String getSshy() {
		return sshy;
	}

	/**
	 * @param sshy
	 *            the sshy to set
	 */
	public void setSshy(String sshy) {
		this.sshy = sshy;
	}

	/**
	 * @return the xczp
	 */
	public String getXczp() {
		return xczp;
	}

	/**
	 * @param xczp
	 *            the xczp to set
	 */
	public void setXczp(String xczp) {
		this.xczp = xczp;
	}

	/**
	 * @return the zpxxid
	 */
	public String getZpxxid() {
		return zpxxid;
	}

	/**
	 * @param zpxxid
	 *            the zpxxid to set
	 */
	public void setZpxxid(String zpxxid) {
		this.zpxxid = zpxxid;
	}

}
