/*
 * Declares no fields or methods of its own beyond what it inherits from BaseJson.
 */
package com.fenrivio.zytapp.JSONParams;

public class HotSearchJson extends BaseJson {
}
