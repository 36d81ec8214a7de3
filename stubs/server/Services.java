/*
 * Part of the stand-in for the social-insurance web service (which can't be had here): answers
 * each service code from the data and the request's parameters, as pages of rows or an error.
 */
package server;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Services {
	/** A reply: an error text, or pages of rows. */
	static class Reply {
		final String error;
		final List<List<String[]>> pages = new ArrayList<List<String[]>>();

		Reply(String error) {
			this.error = error;
		}

		Reply page(List<String[]> rows) {
			pages.add(rows);
			return this;
		}

		Reply row(String... cells) {
			return page(Collections.singletonList(cells));
		}
	}

	private static Reply ok() {
		return new Reply("");
	}

	private static Reply error(String text) {
		return new Reply(text);
	}

	private final Data data;
	private final String outbox;
	private final SecureRandom random = new SecureRandom();
	/** Registration keys (User_010) to the id card they were given for. */
	private final Map<String, String> registrationKeys = new HashMap<String, String>();
	/** SMS keys (User_011) to {phone, code}. */
	private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();

	Services(Data data, String outbox) {
		this.data = data;
		this.outbox = outbox;
	}

	synchronized Reply answer(String service, List<String> p) throws IOException {
		if (service.equals("User_001")) {
			return login(p.get(0), p.get(1));
		} else if (service.equals("SI9005")) {
			return personInfo(person(p.get(1), p.get(2)));
		} else if (service.equals("User_010")) {
			return registrationKey(p.get(0), p.get(1), p.get(2));
		} else if (service.equals("User_011")) {
			return sendCode(p.get(0), person(p.get(1), p.get(2)));
		} else if (service.equals("User_012")) {
			return register(p);
		} else if (service.equalsIgnoreCase("user_024")) {
			return certificationInfo(person(p.get(0), p.get(1)));
		} else if (service.equalsIgnoreCase("user_025")) {
			return certify(person(p.get(0), p.get(1)), p);
		} else if (service.equals("Wcs_008")) {
			List<String[]> rows = new ArrayList<String[]>();
			for (Data.Item item : items(p.get(3))) {
				rows.add(new String[] { item.id, item.title });
			}
			return ok().page(rows);
		} else if (service.equals("Wcs_009")) {
			return item(p.get(1), p.get(2));
		} else if (service.equals("Wcs_003") || service.equals("Wcs_004")) {
			return offices(service.equals("Wcs_003"), "", p.get(0), p.get(1));
		} else if (service.equals("Wcs_006") || service.equals("Wcs_007")) {
			return offices(service.equals("Wcs_006"), p.get(0), p.get(1), p.get(2));
		} else if (service.equals("WeChat_012")) {
			return ok().page(data.recruiting);
		} else if (service.startsWith("WeChat_")) {
			return personal(service, person(p.get(0), p.get(1)), p.size() > 2 ? p.get(2) : "");
		}
		return error("未知的业务：" + service);
	}

	private Data.Person person(String idcard, String name) {
		for (Data.Person person : data.persons) {
			if (person.idcard.equals(idcard) && person.name.equals(name)) {
				return person;
			}
		}
		return null;
	}

	private Data.User user(String userName) {
		for (Data.User user : data.users) {
			if (user.userName.equals(userName)) {
				return user;
			}
		}
		return null;
	}

	private Reply login(String userName, String password) {
		Data.User user = user(userName);
		if (password.length() == 0) {
			// The register screen's check of a user name
			return user == null ? ok() : error("该用户名已被注册，请更换用户名！");
		}
		if (user == null) {
			return error("用户不存在！");
		}
		if (!(user.passwordMd5 != null ? user.passwordMd5 : Crypto.md5(user.password)).equals(password)) {
			return error("密码错误！");
		}
		Data.Person person = person(user.idcard, user.name);
		return ok().row(user.userName, user.unitName, user.userUnit, user.idcard, user.name,
				person == null ? "" : person.sex, birthday(user.idcard), user.telephone, user.email,
				user.status, "", user.qq, user.wechat, "1", "1", "1", user.userKind);
	}

	private static String birthday(String idcard) {
		return idcard.length() == 18 ? idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-"
				+ idcard.substring(12, 14) : "";
	}

	private Reply personInfo(Data.Person person) {
		if (person == null) {
			return error("未查询到人员信息！");
		}
		return ok().row(person.personNumber, person.socialCardNumber, person.sex, person.nationality,
				person.fingerprint, person.sendCardStatus, person.sendCardTime, "", person.socialCardStatus)
				.page(person.registrations);
	}

	private Reply registrationKey(String idcard, String name, String recogCode) {
		Data.Person person = person(idcard, name);
		if (!data.recogCode.equals(recogCode)) {
			return error("客户端识别码错误！");
		}
		if (person == null || person.registrations.isEmpty()) {
			return error("未查询到您的参保信息，不能注册！");
		}
		for (Data.User user : data.users) {
			if (user.idcard.equals(idcard)) {
				return error("该身份证号已经注册过用户！");
			}
		}
		String key = token();
		registrationKeys.put(key, idcard);
		return ok().row(key);
	}

	/** The phone as sent: a full number, or masked ("*******1234") for one of the person's own. */
	private String phone(String sent, Data.Person person) {
		if (!sent.startsWith("*")) {
			return sent.matches("1\\d{10}") ? sent : null;
		}
		if (person != null) {
			String tail = sent.replace("*", "");
			for (String phone : allPhones(person)) {
				if (phone.endsWith(tail)) {
					return phone;
				}
			}
		}
		return null;
	}

	private static List<String> allPhones(Data.Person person) {
		List<String> phones = new ArrayList<String>(person.phones);
		phones.addAll(person.contactPhones);
		return phones;
	}

	private Reply sendCode(String sent, Data.Person person) throws IOException {
		if (person == null) {
			return error("未查询到人员信息！");
		}
		String phone = phone(sent, person);
		if (phone == null) {
			return error("手机号码不正确！");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		String key = token();
		smsCodes.put(key, new String[] { phone, code });
		// No phone exists here: the message goes to the outbox, where a person or a test reads it.
		Writer out = new FileWriter(outbox, true);
		try {
			out.write(phone + " " + code + "\n");
		} finally {
			out.close();
		}
		return ok().row(key);
	}

	private boolean codeMatches(String key, String code) {
		String[] sent = smsCodes.get(key);
		return sent != null && sent[1].equals(code);
	}

	private Reply register(List<String> p) {
		String idcard = registrationKeys.get(p.get(0));
		if (idcard == null || !idcard.equals(p.get(12))) {
			return error("身份验证已失效，请重新注册！");
		}
		if (user(p.get(1)) != null) {
			return error("该用户名已被注册，请更换用户名！");
		}
		if (!codeMatches(p.get(16), p.get(15))) {
			return error("短信验证码错误！");
		}
		Data.User user = new Data.User();
		user.userName = p.get(1);
		user.passwordMd5 = p.get(2);
		user.name = p.get(3);
		user.userKind = p.get(4);
		user.telephone = p.get(5);
		user.email = p.get(7);
		user.qq = p.get(8);
		user.wechat = p.get(9);
		user.idcard = idcard;
		Data.Person person = person(idcard, user.name);
		if (person != null && !person.registrations.isEmpty()) {
			String[] first = person.registrations.get(0);
			user.unitName = first[3];
			user.userUnit = first[11];
		}
		data.users.add(user);
		registrationKeys.remove(p.get(0));
		smsCodes.remove(p.get(16));
		return ok();
	}

	private Reply certificationInfo(Data.Person person) {
		if (person == null) {
			return error("未查询到人员信息！");
		}
		List<String[]> registered = new ArrayList<String[]>();
		for (String phone : person.phones) {
			String[] row = new String[23];
			Arrays.fill(row, "");
			row[0] = person.personNumber;
			row[22] = phone;
			registered.add(row);
		}
		List<String[]> contacts = new ArrayList<String[]>();
		for (String phone : person.contactPhones) {
			contacts.add(new String[] { phone });
		}
		String cardPassword = person.cardPassword == null ? "" : Crypto.md5(person.cardPassword);
		return ok().page(registered).page(contacts).row(cardPassword, person.socialCardNumber)
				.row(person.registrations.isEmpty() ? "0" : "1");
	}

	private Reply certify(Data.Person person, List<String> p) {
		Data.User user = user(p.get(6));
		if (person == null || user == null || !user.idcard.equals(person.idcard)) {
			return error("未查询到人员信息！");
		}
		if ("3".equals(p.get(5))) {
			if (person.cardPassword == null || !Crypto.md5(person.cardPassword).equals(p.get(3))) {
				return error("社保卡密码错误！");
			}
		} else {
			String phone = phone(p.get(2), person);
			String[] sent = smsCodes.get(p.get(4));
			if (phone == null || sent == null || !sent[0].equals(phone) || !sent[1].equals(p.get(3))) {
				return error("短信验证码错误！");
			}
			smsCodes.remove(p.get(4));
		}
		user.userKind = "2";
		return ok();
	}

	private List<Data.Item> items(String kind) {
		return "002".equals(kind) ? data.pictures : data.announcements;
	}

	private Reply item(String id, String kind) {
		for (Data.Item item : items(kind)) {
			if (item.id.equals(id)) {
				return "002".equals(kind) ? ok().row(item.id, item.link, item.image)
						: ok().row(item.title, item.content);
			}
		}
		return error("未查询到相关信息！");
	}

	private Reply offices(final boolean agencies, String text, String lngText, String latText) {
		final double lng = Double.parseDouble(lngText);
		final double lat = Double.parseDouble(latText);
		List<Data.Office> found = new ArrayList<Data.Office>();
		for (Data.Office office : agencies ? data.agencies : data.employers) {
			if (office.name.contains(text)) {
				found.add(office);
			}
		}
		if (found.isEmpty()) {
			return error("未查询到相关单位！");
		}
		Collections.sort(found, new Comparator<Data.Office>() {
			@Override
			public int compare(Data.Office a, Data.Office b) {
				return Double.compare(distance(a, lng, lat), distance(b, lng, lat));
			}
		});
		List<String[]> rows = new ArrayList<String[]>();
		for (Data.Office office : found) {
			String place = office.lng + "," + office.lat;
			String away = distanceText(distance(office, lng, lat));
			rows.add(agencies ? new String[] { office.id, "1", office.name, office.phone, office.address, place, away }
					: new String[] { office.id, "2", office.name, office.address, "", office.phone, place, away });
		}
		return ok().page(rows);
	}

	/** Metres between the office and the position, on a sphere. */
	static double distance(Data.Office office, double lng, double lat) {
		double p1 = Math.toRadians(lat), p2 = Math.toRadians(office.lat);
		double dp = p2 - p1, dl = Math.toRadians(office.lng - lng);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String distanceText(double metres) {
		return metres < 1000 ? Math.round(metres) + "米" : String.format("%.1f公里", metres / 1000);
	}

	private Reply personal(String service, Data.Person person, String kind) {
		if (person == null) {
			return error("未查询到人员信息！");
		}
		String[] row = null;
		List<String[]> rows = null;
		if (service.equals("WeChat_001")) {
			row = person.insured.get(kind);
		} else if (service.equals("WeChat_002") || service.equals("WeChat_004")) {
			String[] pay = service.equals("WeChat_002") ? person.pay : person.medicalPay;
			row = pay == null ? null : new String[] { pay[0] };
		} else if (service.equals("WeChat_003") || service.equals("WeChat_005")) {
			String[] pay = service.equals("WeChat_003") ? person.pay : person.medicalPay;
			row = pay == null ? null : new String[] { pay[1], pay[2] };
		} else if (service.equals("WeChat_006")) {
			row = person.employmentCard;
		} else if (service.equals("WeChat_007")) {
			row = person.employment;
		} else if (service.equals("WeChat_008")) {
			rows = person.policies;
		} else if (service.equals("WeChat_009")) {
			rows = person.subsidies;
		} else if (service.equals("WeChat_010")) {
			rows = person.trainings;
		} else {
			return error("未知的业务：" + service);
		}
		if (row != null) {
			return ok().row(row);
		}
		if (rows != null && !rows.isEmpty()) {
			return ok().page(rows);
		}
		return error("未查询到相关信息！");
	}

	private String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}
}
