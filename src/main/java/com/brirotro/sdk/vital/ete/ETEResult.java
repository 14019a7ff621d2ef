package com.brirotro.sdk.vital.ete;

import java.io.Serializable;

/**
 * The value class registered for a sample's eteResult entry (DataType). Nothing in the SDK fills
 * that entry yet, so the class carries no readings.
 */
public class ETEResult implements Serializable {
}
