/*
 * Plain serializable holder for one school class record: its ids, the school's name, type and
 * year, region codes and names, member counts, score, grade, logo and invitation code, plus a list
 * of teacher subjects, a list of school admins and a single class admin. Every getter returns its
 * field as stored and every setter overwrites it, with no checks or conversion. Until a setter
 * runs, int fields read as 0 and String, List and ClassAdmin fields read as null.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a Study also serializes its lists and class_admin, so their contents must be
 * serializable too; TeacherSubject is.
 */
public class Study implements Serializable {
	private int class_id;
	private int school_id;
	private int students_count;
	private int school_type;
	private int parents_count;
	private int school_year;
	/**
	 * Held separately from students_count, teachers_count and parents_count; nothing here derives
	 * it from them.
	 */
	private int total;
	private int teachers_count;
	/**
	 * Region codes are kept as ints beside the matching name Strings below; nothing here checks
	 * that a code and its name agree.
	 */
	private int school_province_code;
	private int school_city_code;
	private int school_county_code;
	private String class_name;
	private String school_name;
	private String school_city_name;
	private String school_county_name;
	private String school_province_name;
	private String class_invitation_code;
	private String grade_code;
	/**
	 * Kept as a String, unlike the int counts, so callers must parse it themselves before doing
	 * any arithmetic.
	 */
	private String class_score;
	private String grade;
	private String class_logo;

	/**
	 * The two lists and class_admin are object references that stay null unless set.
	 */
	private List<TeacherSubject> teacher_subject;
	private List<SchoolAdmin> school_admins;
	private ClassAdmin class_admin;

	public String getClass_score() {
		return class_score;
	}

	public void setClass_score(String class_score) {
		this.class_score = class_score;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getClass_logo() {
		return class_logo;
	}

	public void setClass_logo(String class_logo) {
		this.class_logo = class_logo;
	}

	public int getSchool_type() {
		return school_type;
	}

	public void setSchool_type(int school_type) {
		this.school_type = school_type;
	}

	public String getSchool_county_name() {
		return school_county_name;
	}

	public void setSchool_county_name(String school_county_name) {
		this.school_county_name = school_county_name;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public int getSchool_city_code() {
		return school_city_code;
	}

	public void setSchool_city_code(int school_city_code) {
		this.school_city_code = school_city_code;
	}

	public int getSchool_county_code() {
		return school_county_code;
	}

	public void setSchool_county_code(int school_county_code) {
		this.school_county_code = school_county_code;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this Study.
	 */
	public List<SchoolAdmin> getSchool_admins() {
		return school_admins;
	}

	/**
	 * Keeps the caller's list by reference, not a copy, so later changes to that list are seen
	 * here.
	 */
	public void setSchool_admins(List<SchoolAdmin> school_admins) {
		this.school_admins = school_admins;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public int getSchool_year() {
		return school_year;
	}

	public void setSchool_year(int school_year) {
		this.school_year = school_year;
	}

	public int getTeachers_count() {
		return teachers_count;
	}

	public void setTeachers_count(int teachers_count) {
		this.teachers_count = teachers_count;
	}

	public int getSchool_id() {
		return school_id;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public String getSchool_city_name() {
		return school_city_name;
	}

	public void setSchool_city_name(String school_city_name) {
		this.school_city_name = school_city_name;
	}

	/**
	 * Same sharing as the admin list: the caller receives the list this object holds.
	 */
	public List<TeacherSubject> getTeacher_subject() {
		return teacher_subject;
	}

	public void setTeacher_subject(List<TeacherSubject> teacher_subject) {
		this.teacher_subject = teacher_subject;
	}

	public String getGrade_code() {
		return grade_code;
	}

	public void setGrade_code(String grade_code) {
		this.grade_code = grade_code;
	}

	public String getSchool_province_name() {
		return school_province_name;
	}

	public void setSchool_province_name(String school_province_name) {
		this.school_province_name = school_province_name;
	}

	public int getParents_count() {
		return parents_count;
	}

	public void setParents_count(int parents_count) {
		this.parents_count = parents_count;
	}

	public int getStudents_count() {
		return students_count;
	}

	public void setStudents_count(int students_count) {
		this.students_count = students_count;
	}

	public String getClass_invitation_code() {
		return class_invitation_code;
	}

	public void setClass_invitation_code(String class_invitation_code) {
		this.class_invitation_code = class_invitation_code;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getSchool_province_code() {
		return school_province_code;
	}

	public void setSchool_province_code(int school_province_code) {
		this.school_province_code = school_province_code;
	}

	public ClassAdmin getClass_admin() {
		return class_admin;
	}

	public void setClass_admin(ClassAdmin class_admin) {
		this.class_admin = class_admin;
	}
}
