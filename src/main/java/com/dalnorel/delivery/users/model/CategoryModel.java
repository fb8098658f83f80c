/*
 * Declares CategoryModel, an empty model class used as the element type of HomeFragment's category
 * list.
 */
package com.dalnorel.delivery.users.model;

public class CategoryModel {
}
