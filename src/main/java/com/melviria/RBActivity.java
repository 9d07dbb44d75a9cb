package com.melviria;

import android.app.Activity;
import android.widget.EditText;

//--------------------------------------------------------------------------------------------------------------------
/**
 * Base of the activity layers. Loads the native engine, which keeps this class and calls the layers through JNI.
 */
public class RBActivity extends Activity
{
	static
	{
		System.loadLibrary("engine");
	}

	/** The game's text field, which the engine uses for text input. */
	private EditText edit_text = null;
	//--------------------------------------------------------------------------------------------------------------------
	public void setEditText(EditText _edit_text)
	{
		this.edit_text = _edit_text;
	}
	//--------------------------------------------------------------------------------------------------------------------
	public void addAssetsPack(String _path)
	{
		this.AddAssetsPack(_path);
	}
	//--------------------------------------------------------------------------------------------------------------------
	native private void AddAssetsPack(String _path);
}
