/*
 * Shows one image button that drives an audio recorder through three states kept in m_State: idle,
 * recording and recorded. Clicks, or action-state commands that refresh reads from the
 * RecorderAtom, move between those states. Recording writes to the atom's temp file path, and
 * stopping copies that file's bytes into the atom value. Whenever a value exists it is written
 * back to the same path, so playback and later recordings share one file. setIconState is called
 * after state changes so the button background matches.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RecorderAttrib;
import com.CaldeDex.Atom.AtomCore.RecorderAtom;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topsmartatom.control.AudioPlayDialog;
import com.bralador.pqbos.topsmartatom.control.ExtAudioRecorder;

import java.io.File;
import java.io.IOException;

public class RecorderofAtom extends AtomBase{
	private ImageButton m_ImageButton = null;
	private ExtAudioRecorder m_ExtAudioRecorder;
	private int m_State = 0;
	/**
	 * States advance 0 to 1 to 2 through clicks and fall back to 0 on failure, on deletion, or
	 * when the player finds no file.
	 */
	public final int MediaStateIDLE = 0;
	public final int MediaStateRECORDING = 1;
	public final int MediaStateRECORDEND= 2;
	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	/**
	 * Derives m_State from the atom value. A null value gives idle, and an active recording is
	 * never interrupted. A non-null value gives recorded and rewrites the temp file, so a value
	 * loaded from elsewhere can be played.
	 */
	private void refreshAtomValue(){
		RecorderAtom atom = TypeX.convert(RecorderAtom.class, getAtomCore());
		// action state 4 is a pending click, handled in refreshAtomProperty
		if(atom.getActionState() == 4)
			return;

		try{
		if(m_AtomCore.getValue() == null && m_State != MediaStateRECORDING)
			m_State = MediaStateIDLE;
		else if(m_State == MediaStateRECORDING)
			m_State = MediaStateRECORDING;
		else {
			m_State = MediaStateRECORDEND;
			setFile();
		}
		setIconState();
		
		}catch(Exception e){
			e.printStackTrace();

		}
		
	}
	@Override
	public void refreshAtomProperty() {
		// Runs first so m_State is current before the command below is dispatched.
		refreshAtomValue();

		RecorderAtom atom = TypeX.convert(RecorderAtom.class, getAtomCore());
		
		switch(atom.getActionState()){
		case 0:
			stopRecording();
			break;
		case 1:
			openPlayer();
			break;
		// A click command is honoured only from idle or recording, so it can start or stop a
		// recording but cannot open the player.
		case 4:
			if(m_State == MediaStateIDLE || m_State == MediaStateRECORDING)
				executeAtomClick();
			break;
		default:
			break;
		}
		// Resets the command so a later refresh does not run it again.
		atom.setActionState(-1);

	}	


	public RecorderofAtom(Context context, LifecycleOwner a_LifecycleOwner, RecorderAtom a_AtomCore) {
		super(context, a_LifecycleOwner, a_AtomCore);
		
		m_ImageButton = new ImageButton(context);
        m_ImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        m_ImageButton.setBackgroundResource(R.drawable.record_atom_02);
		GraphicLib.setBackgroundDrawable(this, R.drawable.button_small_on, R.drawable.button_small);
        this.addView(m_ImageButton);

		// Set only after the child button has been added.
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		m_ImageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				executeAtomClick();
			}
		});
	}

	@Override
	protected void initStyle() {
		super.initStyle();
	}


	private void executeAtomClick(){
		if(m_AtomCore.getAttrib().isDisable()){
			return;
		}

		try{

			getContext();
			// permission 5: audio recording
			if (!PermissionLib.CheckPermission(5)) {
				PermissionLib.getPermission(5);
				return;
			}

			switch (m_State) {
			case MediaStateIDLE:
				doRecording();
				break;
            case MediaStateRECORDING:
                stopRecording();
				break;
            case MediaStateRECORDEND:
                openPlayer();
				break;
            default:
                break;
            }
			setIconState();

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds a new recorder each time at the attribute's quality and records into the temp path,
	 * creating the file if needed. If preparation or start throws IOException, the recorder is
	 * released and the state stays idle.
	 */
	public void doRecording() 
	{
		if(m_State == MediaStateRECORDING)
			return;
		RecorderAtom atom = TypeX.convert(RecorderAtom.class, m_AtomCore);
		RecorderAttrib attrib = TypeX.convert(RecorderAttrib.class, m_AtomCore.getAttrib());
		
		int RecordQuality = attrib.getRecordQuality();

		m_ExtAudioRecorder = ExtAudioRecorder.createExtAudioRecorder(false, RecordQuality);

		try {
			String TempPath = atom.getTempFilePath();
			
			File targetFile = new File(TempPath);
			if (targetFile.exists() == false)
				targetFile.createNewFile();
            m_ExtAudioRecorder.setOutputFile(TempPath);
            
			m_ExtAudioRecorder.prepare();
			m_ExtAudioRecorder.start();
			
            m_State = MediaStateRECORDING;
		} catch (IOException e) {
			e.printStackTrace();
			m_ExtAudioRecorder.release();
			m_State = MediaStateIDLE;
		}
	}
	
	/**
	 * Does nothing unless recording. On success the whole temp file becomes the atom value,
	 * listeners are notified through executeChangedValueProcess, and the state becomes recorded.
	 */
	public void stopRecording() 
	{
		if(m_State != MediaStateRECORDING)
			return;
		RecorderAtom atom = TypeX.convert(RecorderAtom.class, m_AtomCore);
		RecorderAttrib attrib = TypeX.convert(RecorderAttrib.class, m_AtomCore.getAttrib());
		
		attrib.getRecordQuality();

		String TempPath = atom.getTempFilePath();

		if(m_ExtAudioRecorder != null){
			try {
				m_ExtAudioRecorder.stop();
			} catch (RuntimeException e) {
				// Writing the file failed, so the cut-off recording does not become the value.
				e.printStackTrace();
				m_ExtAudioRecorder.release();
				m_State = MediaStateIDLE;
				return;
			}
			m_ExtAudioRecorder.release();
		}

		File targetFile = new File(TempPath);
		byte[] ByteArray = FileLib.getByteArray(targetFile);
		m_AtomCore.setValue(ByteArray);
		atom.executeChangedValueProcess();
		
		m_State = MediaStateRECORDEND;
	}

	public void openPlayer() 
	{
        try {
        	Context context = getContext();
        	
    		AudioPlayDialog.Builder builder = new AudioPlayDialog.Builder(context);
    		
    		RecorderAtom atom = TypeX.convert(RecorderAtom.class, m_AtomCore);
    		Object value = m_AtomCore.getValue();

    		String TempPath = atom.getTempFilePath();
    		
    		byte [] bytes = null;

    		// The value is either raw bytes or a Base64 string. For example, a string loaded as
    		// text is decoded with Base64.DEFAULT before it is written out.
    		if(value instanceof byte[])
    			bytes = TypeX.convert(byte[].class, value);
    		else
    			bytes = Base64.decode(StringLib.toString(value), Base64.DEFAULT);

    		File targetFile = new File(TempPath);
    		// The file is written before the dialog is created from this view.
    		FileLib.writeFile(targetFile, bytes);
    		
    		builder.create(this);
    		
    		// When the dialog's nofile flag is set, nothing is shown and the button returns to
    		// idle.
    		if(!builder.getDialog().nofile)
    			builder.show();
    		else
    			m_State = MediaStateIDLE;

		} catch (Exception e) {
        	e.printStackTrace();
		}
	}


	/**
	 * Any state other than idle or recording gets the recorded icon.
	 */
	public void setIconState() 
	{
		if(m_State == MediaStateIDLE)
			m_ImageButton.setBackgroundResource(R.drawable.record_atom_02);
		else if(MediaStateRECORDING == m_State)
			m_ImageButton.setBackgroundResource(R.drawable.record_atom_03);
		else
			m_ImageButton.setBackgroundResource(R.drawable.record_atom_04);
	}

	/**
	 * Mirrors the current value into the temp file. Exceptions from decoding or writing are only
	 * printed.
	 */
	public void setFile() 
	{
		try {
			RecorderAtom atom = TypeX.convert(RecorderAtom.class, m_AtomCore);
			Object value = m_AtomCore.getValue();
			String TempPath = atom.getTempFilePath();

			byte [] bytes = null;

			if(value instanceof byte[])
				bytes = TypeX.convert(byte[].class, value);
			else
				bytes = Base64.decode(StringLib.toString(value), Base64.DEFAULT);

			File targetFile = new File(TempPath);
			FileLib.writeFile(targetFile, bytes);
			
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}

	/**
	 * Removes the temp file, resets the state and icon, then clears the value, so refreshAtomValue
	 * will afterwards derive idle.
	 */
	public void deleteFile() 
	{
		RecorderAtom atom = TypeX.convert(RecorderAtom.class, m_AtomCore);

		String TempPath = atom.getTempFilePath();
		
		File targetFile = new File(TempPath);
		if(targetFile.exists())
			targetFile.delete();
		
		m_State = MediaStateIDLE;
		setIconState();
		
		atom.setValue(null);
		
	}
}
