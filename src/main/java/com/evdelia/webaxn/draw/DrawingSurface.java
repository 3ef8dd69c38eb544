/*
 * Keeps the drawing as a list of DrawPath layers with one current layer, and uses the dirty and
 * forceRedraw flags to record what needs repainting. A finished path is wrapped in a Stroke,
 * appended to the current layer and drawn straight onto the back buffer. Surface callbacks size
 * the surface bitmap and start a Renderable, which is stopped and joined when the surface is
 * destroyed.
 */
package com.evdelia.webaxn.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class DrawingSurface extends SurfaceView implements
		SurfaceHolder.Callback {

	ArrayList<DrawPath> layers;
	RenderThread drawingPath;
	int currentIndex;
	Bitmap surfaceBitmap;
	Bitmap backBuffer;
	protected Renderable renderThread;
	Boolean forceRedraw;
	Boolean redrawPending;

	boolean dirty = true;

	public DrawingSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		setBackgroundColor(Color.WHITE);
		layers = new ArrayList<DrawPath>();

		layers.add(new DrawPath());
		currentIndex = 0;
		forceRedraw = true;
		dirty = true;
		renderThread = new Renderable(this, getHolder());

		// Placeholder buffer until the real size is known
		backBuffer = Bitmap.createBitmap(1, 1, Config.ARGB_4444);
	}

	/**
	 * Null edits are ignored; any other edit sets dirty whether or not its incremental draw
	 * succeeded.
	 */
	private void commitEdit(Layer edit) {
		if (edit == null) {
			return;
		}
		// A failed incremental draw requires a full redraw
		if (!edit.draw(backBuffer)) {
			forceRedraw = true;
		}

		dirty = true;
	}

	final void resizeBuffer() {
		backBuffer = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_4444);
	}

	private void markDirty() {
		forceRedraw = true;
		dirty = true;
	}

	/**
	 * Keeps at least one layer and an index inside the list: removing the last of three layers at
	 * index 2 moves currentIndex to 1, and removing the only layer replaces it with an empty
	 * DrawPath at index 0.
	 */
	public final void removeCurrentLayer() {
		layers.remove(currentIndex);
		if (layers.isEmpty()) {
			layers.add(new DrawPath());
		} else if (currentIndex == layers.size()) {
			currentIndex--;
		}

		markDirty();
	}

	public ArrayList<Bitmap> exportBitmaps() {
		ArrayList<Bitmap> result = new ArrayList<Bitmap>();
		for (DrawPath dp : this.layers) {

			// Empty layers yield no bitmap, so the result can be shorter than layers and its
			// positions need not match layer indices.
			if (dp.isEmpty()) {
				continue;
			}
			Bitmap dest = Bitmap.createBitmap(getWidth(), getHeight(),
					Config.ARGB_4444);
			dest.eraseColor(Color.WHITE);

			dp.drawOn(dest);
			result.add(dest);
		}

		return result;

	}

	public void requestRedraw() {
		dirty = true;

	}

	/**
	 * Expects drawingPath to have been set through setDrawingPath; clearing it afterwards means
	 * each path is committed once.
	 */
	public void finishPath() {

		Stroke stroke = new Stroke(drawingPath);

		layers.get(currentIndex).add(stroke);
		commitEdit(stroke);

		drawingPath = null;

	}

	public Bitmap getBitmap() {
		return surfaceBitmap;
	}

	public RenderThread getDrawingPath() {
		return drawingPath;
	}

	public void setDrawingPath(RenderThread drawingPath) {
		this.drawingPath = drawingPath;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceBitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
		dirty = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new Renderable(this, holder);
		renderThread.setRunning(true);
		renderThread.start();
		dirty = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		boolean retry = true;
		renderThread.setRunning(false);
		// Retries join after each interruption, so this callback returns only once the render
		// thread has ended.
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
				;
			}
		}
	}

}
