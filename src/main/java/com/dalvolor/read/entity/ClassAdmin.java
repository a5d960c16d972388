package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: ClassAdmin.java
 * @Description: 班主任实体（Study 的字段）
 */
public class ClassAdmin implements Serializable {
}
