/*
 * Subclasses the AndroidX FileProvider unchanged, giving this package its own provider class.
 */
package com.pelvolor.mpg.domain;

import androidx.core.content.FileProvider;

public class MPGFileProvider extends FileProvider {
}
