/*
 * Keeps the frames of one message in order, with a read cursor and a per-frame try counter used
 * when resending. Frames are kept in the order they are added. readIndex and tryCount reset
 * together on advance, rewind and reset. isSequenceValid tells a receiver when the last frame has
 * arrived, and joinPayloads rebuilds the content.
 */
package com.elterio.message;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessageGroup {

	private ArrayList frames;
	private int readIndex;
	/**
	 * 重试计数
	 */
	private int tryCount;
	/**
	 * Each frame gets this many tries before retriesExhausted returns true.
	 */
	private int maxTries;
	{
		frames = new ArrayList ();
		readIndex = 0;
		tryCount = 0;
		maxTries = 3;
	}

	public final String frameText(int index) {
		MessageBean frame = (MessageBean) frames.get(index);  
		return frame.toString ();
	}

	public final void addFrame (MessageBean frame) {
		frames.add (frame);
	}

	/**
	 * Moves to the next frame with a fresh try count and returns whether that frame exists. For
	 * example, with 2 frames, advancing from index 1 returns false.
	 */
	public final boolean advance () {
		readIndex++;
		tryCount = 0;
		return readIndex < frames.size();
	}

	public final MessageBean getFrame (int index) {
		return (MessageBean) frames.get (index);
	}

	public final void incrementTry() {
		tryCount++;
	}

	public final int getTryCount() {
		return tryCount;
	}

	public final boolean retriesExhausted() {
		return tryCount >= maxTries;
	}

	public final boolean hasNext() {
		int last = frames.size ();
		// Unlike advance, this is true only while at least one frame follows the current one.
		return readIndex < last - 1; 
	}

	public final boolean rewindIfComplete() {
		if (readIndex == frames.size()) {
		  readIndex = 0;
      tryCount = 0;
			return true;
		}
		return false;
	}

	/**
  * Joins the payloads of all frames in order to form the complete message content.
  */
	public final String joinPayloads () {
		String payloads = "";
		for (int i = 0; i < frames.size (); i ++) {
		  MessageBean frame = (MessageBean) frames.get (i);
			payloads += frame.getPayload ();
		}
		return payloads;	
	}
	
	// 清空已存储的帧，以供下一组消息使用
    public final void reset () {
    	readIndex = 0;
    	tryCount = 0;
    	this.frames.clear ();
    }
	
	public final boolean isSequenceValid () {
		boolean valid = false;
		int size = this.frames.size ();
		
		if (size > 0) {
			MessageBean msgBean;
			msgBean = (MessageBean) this.frames.get (0);
			// Compares the first frame's total minus one with the last frame's index: total "03"
			// with last index "02" gives true. Frames in between are not examined.
			int numFrames = Integer.parseInt (msgBean.getTotal(), 16) - 1;	
			
			int idx = this.frames.size() - 1;
			msgBean = (MessageBean) this.frames.get (idx);
			int lastFrameIndex = Integer.parseInt(msgBean.getIndex(), 16);
			if (numFrames == lastFrameIndex)
				valid = true; 
		}
		
		return valid;
	}
	
	 public final int getReadIndex () {
			return readIndex;
		}
	    
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		for (Iterator iter = frames.iterator (); iter.hasNext (); ) {
			MessageBean anElement = (MessageBean) iter.next ();
			sb.append ("[" + anElement + "] ");
	 	}
		
		return sb.toString();
	}	
}
