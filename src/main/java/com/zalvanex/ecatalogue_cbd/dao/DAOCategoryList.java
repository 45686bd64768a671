/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvanex.ecatalogue_cbd.dao;

public class DAOCategoryList {
}
