/*
 * Empty public class that declares no fields or methods of its own.
 */
package com.calnenix.imagechooser.model;

public class BaseModel {
}
