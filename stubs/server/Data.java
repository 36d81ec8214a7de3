/*
 * Part of the stand-in for the servers the app talks to (the social-insurance web service, the
 * update service and the job-listing service), which can't be had here: the records it answers
 * from, read from data.json beside this file.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
	/** keyName to Base64 of the 8-byte DES key that app signs with. */
	Map<String, String> keys = new LinkedHashMap<String, String>();
	String recogCode;
	List<Person> persons = new ArrayList<Person>();
	List<User> users = new ArrayList<User>();
	List<Item> announcements = new ArrayList<Item>();
	List<Item> pictures = new ArrayList<Item>();
	List<Office> agencies = new ArrayList<Office>();
	List<Office> employers = new ArrayList<Office>();
	List<String[]> recruiting = new ArrayList<String[]>();
	List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
	List<Version> versions = new ArrayList<Version>();

	static class Person {
		String idcard, name, personNumber, socialCardNumber, sex, nationality, fingerprint;
		String sendCardStatus, sendCardTime, socialCardStatus, cardPassword;
		/** Phones the person registered with the insurance (user_024 page 0) and as contact (page 1). */
		List<String> phones = new ArrayList<String>();
		List<String> contactPhones = new ArrayList<String>();
		/** The insurance registrations, 12 cells each, the unit code last. */
		List<String[]> registrations = new ArrayList<String[]>();
		/** Insurance kind ("1" pension .. "5" maternity) to {insured unit, insured status}. */
		Map<String, String[]> insured = new LinkedHashMap<String, String[]>();
		/** {total paid, personal pay, unit pay}, for all insurances and for medical insurance. */
		String[] pay, medicalPay;
		String[] employmentCard, employment;
		List<String[]> policies = new ArrayList<String[]>();
		List<String[]> subsidies = new ArrayList<String[]>();
		List<String[]> trainings = new ArrayList<String[]>();
	}

	static class User {
		/** The data gives a password; a user who registers here gives its MD5 (as the app sends it). */
		String userName, password, passwordMd5, idcard, name, unitName, userUnit, telephone, email, qq, wechat;
		String status = "1", userKind = "3";
	}

	static class Item {
		String id, title, content, link, image;
	}

	static class Office {
		String id, name, address, phone;
		double lng, lat;
	}

	static class Version {
		int code;
		String apkName, message, content;
	}
}
