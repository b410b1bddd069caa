/*
 * Scans QR codes from the camera preview: onPreviewFrame hands one frame at a time to a
 * HandlerThread, decode runs ZXing on it, and resultHandler on the main thread either shows the
 * text or reopens the gate for the next frame. The camera opens in onResume once permission is
 * held and is released in onPause; the busy flag, touched only on the main thread, keeps at most
 * one frame in flight.
 */
package com.lanvevio.obretro;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner opened from the user centre: camera preview frames are decoded on a worker
 * thread, and the first decoded text is shown below the preview with a beep.
 */
public class CodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	private Camera camera;
	private SurfaceHolder holder;
	private TextView resultText;
	private SoundPool soundPool;
	private int beepId;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	/** A frame is being decoded, or a code was found: no frames are handed on. */
	private boolean busy;

	/**
	 * Success leaves busy set, so scanning stops after the first code; decode_failed clears it so
	 * the following frame is decoded.
	 */
	private final Handler resultHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == R.id.decode_succeeded)
			{
				resultText.setText((String) msg.obj);
				soundPool.play(beepId, 1, 1, 0, 0, 1);
			} else
			{
				busy = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codescan);
		resultText = (TextView) findViewById(R.id.textView1);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		beepId = soundPool.load(this, R.raw.beep, 1);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Only QR_CODE is tried, and decodeWithState keeps these hints for every frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		// The thread must be started before getLooper, which otherwise returns null.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
			}
		};
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			// The camera opens later from onRequestPermissionsResult, which does not check this
			// request code.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
			return;
		}
		openCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			openCamera();
		} else
		{
			resultText.setText("无法使用相机");
		}
	}

	private void openCamera()
	{
		// Both onResume and the permission result can get here, so an open camera is kept as it
		// is.
		if (camera != null)
		{
			return;
		}
		try
		{
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e)
		{
			resultText.setText("无法使用相机");
			camera = null;
			return;
		}
		// The callback is set before the preview starts so the first frame already reaches
		// onPreviewFrame.
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (camera != null)
		{
			// Cleared before release so no frame arrives for a released camera; the null field
			// lets onResume open it again.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// quit drops decode messages still queued.
		decodeThread.quit();
		soundPool.release();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (busy)
		{
			return;
		}
		busy = true;
		// The size is read per frame and travels as arg1 (width) and arg2 (height) along with the
		// data.
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/** Runs on the decode thread; answers decode_succeeded with the text or decode_failed. */
	private void decode(byte[] data, int width, int height)
	{
		try
		{
			// The whole frame is used with no crop; an IllegalArgumentException from the source or
			// reader counts as a failed frame, like ReaderException, so busy is cleared.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
					false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			resultHandler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
		} catch (ReaderException | IllegalArgumentException e)
		{
			resultHandler.sendEmptyMessage(R.id.decode_failed);
		} finally
		{
			// Clears the reader's state between frames whatever the outcome.
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// If the camera opened before the surface existed, its preview is attached to the new
		// surface.
		if (camera != null)
		{
			try
			{
				camera.setPreviewDisplay(holder);
			} catch (Exception e)
			{
				resultText.setText("无法使用相机");
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
