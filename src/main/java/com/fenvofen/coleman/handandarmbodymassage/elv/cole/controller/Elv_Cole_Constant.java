/*
 * String keys for intent extras that carry the selected video position and the video list.
 */
package com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller;

public class Elv_Cole_Constant {

	public static final String KEY_FOR_POSITION = "SELECTED_VIDEO";

	public static final String KEY_SELECTED_VIEDO = "SELECTEDVIDEOPOSITION";

	public static final String KEY_LIST_VIEW = "SAVINGLIST";


}
