// Stand-in for Google's UMP consent SDK, which no registry serves (README). No form fails here.
package com.google.android.ump;

public class FormError {
}
