/*
 * Declares an empty class with no fields or methods.
 */
package com.welrolio.cloud.main.scene;

public class EditImageActivity {
}
