package com.dravetia.kuangyuanapp.bean;

import java.io.Serializable;

/**
 * Common base of the banner entries.
 */
public class BaseInfo implements Serializable {
}
