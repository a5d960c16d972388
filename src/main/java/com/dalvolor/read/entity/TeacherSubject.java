/*
 * Serializable pair of Strings, a subject code and a subject name, used as the element type of
 * Study's teacher_subject list; the getters and setters are plain field access.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

public class TeacherSubject implements Serializable {
	private String subject_code;
	private String subject_name;

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_code(String subject_code) {
		this.subject_code = subject_code;
	}

	public String getSubject_code() {
		return subject_code;
	}
}
