/*
 * Runs print and firmware-update jobs one at a time from a shared static queue, and relays
 * progress to registered client handlers. A background PrintThread calls checkPrintQueue in a
 * loop. Each call peeks the queue head, drives it through a PrintController thread and blocks
 * until that thread ends. Static methods called from clients add, cancel or resume jobs through
 * that same static state. Any controller message posted to printControllerHandler is forwarded to
 * every status handler. getJobStatus and getStatusTextForJob turn a job's last reported command
 * and parameters into JobStatus codes or localized text.
 */
package com.calravio.ppvp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.calravio.pickit.common.Utils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PrintService extends Service {


	/**
	 * Clients add jobs from their own threads while PrintThread peeks and removes them, hence the
	 * concurrent queue. A running job stays at the head until checkPrintQueue finishes with it.
	 */
	private static Queue<PrintJob> printQueue = new ConcurrentLinkedQueue<PrintJob>();
	/**
	 * Holds the queue head while checkPrintQueue runs it, otherwise null. removePrintJob and
	 * purgeAllJobs may null it mid-job.
	 */
	private static PrintJob currentJob = null;
	private static boolean serviceRunning = false;
	/**
	 * Every message handled by printControllerHandler is re-sent, by its what value only, to each
	 * handler here. A handler registered twice is kept once.
	 */
	private static HashSet<Handler> statusHandlers = new HashSet<Handler>();
	/**
	 * Set when the controller posts message what 2, and cleared by doFirmwareUpdateContinue or
	 * stopFirmwareUpdateContinue.
	 */
	private static boolean waitingForFirmwareConfirmation = false;
	/**
	 * While set after the controller thread ends, checkPrintQueue keeps sleeping and leaves button
	 * listening paused. updateFinished or the end of the wait clears it.
	 */
	private static boolean firmwareContinue = false;
	private static boolean printing = false;
	/**
	 * When set, the job's file is deleted after the job ends, whether it succeeded or threw.
	 */
	public static boolean deleteAfterDone = false;
	
	// Binder given to clients
	private final IBinder binder = new LocalBinder();
	
	/**
	 * Set in onCreate and nulled in onDestroy. addPrintJob and addFirmwareUpdateJob post to its
	 * handler without a try, so they throw if the service is not created.
	 */
	public static PrintService printService;

	/**
	 * Class used for the client Binder.
	 */
	public class LocalBinder extends Binder {
	}

	/**
	 * Busy means a job is queued, one is current, or a controller is still alive, which also
	 * covers the firmware wait after a job.
	 */
	public static boolean isBusy() {
		try
		{
			if(printQueue.size()>0 || currentJob != null || pc != null) return true;
		}
		catch(Exception e) {}
		return false;
	}

	public static Queue<PrintJob> getPrintQueue() {

		return printQueue;
	}

	/**
	 * Stops the running controller but leaves its queue removal to checkPrintQueue. Message 0 lets
	 * status handlers refresh.
	 */
	public static void purgeAllJobs() {
		try {
			printQueue.clear();
			currentJob = null;
			if (pc != null) {
				pc.stopRequested = true;
			}
			printService.printControllerHandler.sendEmptyMessage(0);
		} catch (Exception e) {

		}
	}

	public static PrintJob getCurrentJob() {
		return currentJob;
	}

	/**
	 * For the current job, the queue entry stays until checkPrintQueue removes its peeked
	 * reference after the controller returns. For any other job, only its queue entry is dropped.
	 */
	public static void removePrintJob(PrintJob job) {
		try {
			if(job==currentJob)
			{
				currentJob = null;
				if (pc != null) {
					pc.stopRequested = true;
				}
			}
			else
				printQueue.remove(job);
			printService.printControllerHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With no controller, the resulting exception is swallowed and the call does nothing.
	 */
	public static void sendResume() {
		try
		{
			pc.sendResume = true;
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Cancels the queue head. While a job runs, that head is the current job, because it stays
	 * queued until it finishes.
	 */
	public static void sendCancel() {
		try
		{
			Queue<PrintJob> queue = getPrintQueue();
			if (queue.size() > 0) {
				PrintJob selectedJob = (PrintJob) queue.toArray()[0];
				selectedJob.cancelJob();
			}
		}
		catch (Exception e) {
		}
	}

	
	/**
	 * Setting firmwareContinue before resuming makes checkPrintQueue keep waiting after the
	 * controller thread ends, instead of moving to the next job.
	 */
	public static void doFirmwareUpdateContinue() {
		waitingForFirmwareConfirmation = false;
		if(pc != null)
		{
			firmwareContinue = true;
			pc.resumeFirmwareUpdate();
		}
	}
	
	public static boolean isWaitingForFirmwareUpdateConfirmation() {
		return waitingForFirmwareConfirmation;
	}

	
	/**
	 * Only clears the confirmation flag and forces the controller to stop. Without a controller,
	 * it only clears the flag.
	 */
	public static void stopFirmwareUpdateContinue() {
		waitingForFirmwareConfirmation = false;
		if(pc != null)
		{
			pc.forceStop();
		}
	}
	
	/**
	 * Clearing the flag ends checkPrintQueue's post-job wait within about one second.
	 */
	public static void updateFinished()
	{
		firmwareContinue = false;
	}

	/**
	 * Copies the device's connection fields into a new job. The job starts on PrintThread's next
	 * pass. Unlike addFirmwareUpdateJob it leaves lastStatus untouched, and checkPrintQueue
	 * prepares a firmware update only when lastStatus is zero or more.
	 */
	public static void addPrintJob(String file, int numCopies,
			PrinterDevice currentDevice) {

		PrintJob newJob = new PrintJob();
		newJob.fileName = file;
		newJob.numCopies = numCopies;
		newJob.address = currentDevice.address;
		newJob.connectionType = currentDevice.connectionType;
		newJob.bluetoothDevice = currentDevice.bluetoothDevice;

		printQueue.add(newJob);

		printService.printControllerHandler.sendEmptyMessage(0);

	}

	/**
	 * waitTimeSeconds travels in lastStatus. checkPrintQueue reads it as the firmware marker and
	 * passes it to prepareUpdateFirmware.
	 */
	public static void addFirmwareUpdateJob(String file, int waitTimeSeconds,
			PrinterDevice currentDevice) {

		PrintJob newJob = new PrintJob();
		newJob.fileName = file;
		newJob.lastStatus = waitTimeSeconds;
		newJob.address = currentDevice.address;
		newJob.connectionType = currentDevice.connectionType;
		newJob.bluetoothDevice = currentDevice.bluetoothDevice;

		printQueue.add(newJob);

		printService.printControllerHandler.sendEmptyMessage(0);

	}

	/**
	 * Returns true after a normal pass, including an empty queue, and false after an exception.
	 * The job stays in the queue while it runs, so sendCancel and getPrintQueue still see it. The
	 * pass pauses button listening, holds a partial wake lock, builds and joins the controller,
	 * optionally waits for firmware, then cleans up.
	 */
	public static boolean checkPrintQueue() {
		PrintJob peekedJob = null;
		PowerManager.WakeLock wakeLock = null;
		try {

			// peekedJob is kept apart from currentJob because removePrintJob or purgeAllJobs can
			// null currentJob while the controller runs, yet the queue entry must still be removed
			// below.
			currentJob = peekedJob = printQueue.peek();

			if (currentJob != null) {
				printing = true;
				DeviceButtonListener.pauseListening();
				PowerManager pm = (PowerManager) printService.getSystemService(Context.POWER_SERVICE);
				// A partial wake lock keeps the CPU running with the screen off during the
				// transfer.
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
				wakeLock.acquire();

				byte[] printData = Utils.readFile(currentJob.fileName);
				// pad the data to the minimum transfer size
				if (printData.length < 33792) {
					byte[] newPrintData = new byte[33792];
					// For example, a 10000-byte file becomes a 33792-byte array whose remaining
					// bytes are zero. Files at or above that size pass through unchanged.
					System.arraycopy(printData, 0, newPrintData, 0,
							printData.length);
					printData = newPrintData;
				}

				pc = new PrintController(printService, currentJob,
						printService.printControllerHandler, printData);
				if(currentJob.lastStatus>=0) pc.prepareUpdateFirmware(currentJob.lastStatus);
				pc.start();
				// join blocks PrintThread, so only one job runs at a time.
				pc.join();
				// Waits up to 1200 one-second sleeps, or 600 when connectionType is 3, while
				// firmwareContinue stays set.
				int waitCount = 1200;
				try {
					// Wrapped in a try because currentJob may have been nulled meanwhile. In that
					// case the count stays 1200.
					if(currentJob.connectionType == 3) waitCount = 600;
				}
				catch (Exception e) {
				}
				// 1200 one-second sleeps is about 20 minutes, and 600 is about 10.
				while (firmwareContinue && waitCount > 0) {
					Thread.sleep(1000);
					waitCount--;
				}
				
				// If the wait ran out with firmwareContinue still set, button listening stays
				// paused. The flag is cleared either way.
				if(!firmwareContinue) DeviceButtonListener.resumeListening();
				firmwareContinue = false;
				pc = null;

				try {
					if(currentJob!=null && deleteAfterDone) {
						File f = new File(currentJob.fileName);
						f.delete();
					}
				} catch (Exception e1) {
				}
				currentJob = null;
				try {
					// Removes the job peeked above, if it is still queued.
					printQueue.remove(peekedJob);
				} catch (Exception e) {
				}

				wakeLock.release();
				printing = false;
			}

			return true;
		} catch (Exception e) {
			// Mirrors the success-path cleanup, and always resumes button listening.
			e.printStackTrace();
			// The failed job is taken from the queue, so the next loop pass moves on.
			if(peekedJob!=null) printQueue.remove(peekedJob);
			if(wakeLock!=null && wakeLock.isHeld()) wakeLock.release();
			if(currentJob!=null) {
				if(deleteAfterDone) {
					File f = new File(currentJob.fileName);
					f.delete();
				}
				currentJob = null;			
			}
			pc = null;
			printing = false;
			DeviceButtonListener.resumeListening();
		}
		
		return false;
	}

	
	/**
	 * A 5 ms sleep separates passes. The loop ends when onDestroy clears serviceRunning, or when
	 * sleep throws.
	 */
	public class PrintThread extends Thread {
		public void run() {
			try {
				while (serviceRunning) {
					checkPrintQueue();
					Thread.sleep(5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** method for clients */
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void showNotification() {
	}

	public void hideNotification() {
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that constructs the service.
	 */
	public Handler printControllerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				waitingForFirmwareConfirmation = true;
			}
			for (Iterator<Handler> it = statusHandlers.iterator(); it.hasNext();) {
				Handler currentHandler = it.next();
				currentHandler.sendEmptyMessage(msg.what);
			}
			showNotification();
		}
	};

	/**
	 * Non-null from controller creation until after the firmware wait in checkPrintQueue. isBusy
	 * and the static control methods key off it.
	 */
	public static PrintController pc = null;

	/**
	 * Called when the service is first created.
	 */
	public void onCreate() {

		// printService must be set before the thread starts, because checkPrintQueue uses it for
		// the power service and the handler.
		printService = this;

		serviceRunning = true;

		PrintThread pt = new PrintThread();
		pt.start();

		serviceRunning = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// a new start request arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		try
		{
			// Waits for the controller to stop. serviceRunning is cleared last, so PrintThread
			// exits after its current pass.
			if(pc!=null) {
				pc.stopRequested = true;
				pc.join();

				pc = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		hideNotification();
		printService = null;
		serviceRunning = false;
		
	}
	
	public static void registerPrintStatusHandler(Handler h) {
		statusHandlers.add(h);
	}
	
	public static void unRegisterPrintStatusHandler(Handler h) {
		statusHandlers.remove(h);
	}
	
	public static boolean printInProgress()
	{
		return printing;
	}
	
	/**
	 * Maps the job's last controller command (currentStatus) and its status parameters to
	 * JobStatus fields. A null job or an unmatched code returns a JobStatus with default fields.
	 */
	public static JobStatus getJobStatus(Context ctx, PrintJob currentJob) {
		JobStatus s = new JobStatus();
		if(currentJob!=null)
		{
			int progress;
			switch (currentJob.currentStatus) {
			// print status update
			case PrintController.PPVP_CMD_STATUS:
				switch (currentJob.statusParam1) {
				case PrintController.PPVP_STATE_WAITING_FOR_JOB:
				case PrintController.PPVP_STATE_WAITING_FOR_DATA:
					s.status = JobStatus.PPVP_JOB_STATUS_WAITING;
					break;
				case PrintController.PPVP_STATE_PRINTING:
					s.status = JobStatus.PPVP_JOB_STATUS_PRINTING;
					try {
						s.statusParam2 = currentJob.statusParam2;
						s.statusParam3 = currentJob.numCopies;
						// This copies byte 7 of currentData, the same byte getStatusTextForJob
						// reads as ribbon type 0 to 3. If currentData is missing, the exception is
						// ignored after statusParam2 and statusParam3 are already set.
						s.statusParam1 = currentJob.currentData[7];
					} catch (Exception e) {
					}
					break;
				case PrintController.PPVP_STATE_RECOVERABLE_ERROR:
					s.status = JobStatus.PPVP_JOB_STATUS_RECOVERABLE_ERROR;
					switch (currentJob.statusParam2) {
					case 1:
					case 3:
					case 28:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_REPLACE_CARTRIDGE;
						break;
					case 4:
					case 27:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_PAPER_JAM;
						break;
					case 20:
						// For example, code 20 with statusParam3 2 gives PICKUP_FAILED, and any
						// other statusParam3 gives REPLACE_CARTRIDGE.
						if(currentJob.statusParam3 == 2)
							s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_PICKUP_FAILED;
						else
							s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_REPLACE_CARTRIDGE;
						break;
					case 21:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_REPLACE_CASSETTE;
						break;
					case 22:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_INSERT_CARTRIDGE;
						break;
					case 23:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_INSERT_CASSETTE;
						break;
					case 40:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_PAPER_TRAY_NOT_CLEAR;
						s.statusParam2 = currentJob.statusParam3;
						break;
					case 41:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_BATTERY_LOW;
						break;
					case 42:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_TEMPERATURE;
						break;
					default:
						s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_UNKNOWN;
						break;
					}
					break;
				case PrintController.PPVP_STATE_UNRECOVERABLE_ERROR:
					s.status = JobStatus.PPVP_JOB_STATUS_UNRECOVERABLE_ERROR;
					break;
				case PrintController.PPVP_STATE_PRINT_SUCCESS:
					s.status = JobStatus.PPVP_JOB_STATUS_PRINT_SUCCESS;
					break;
				case 9:
				case 10:
				case 11:
					s.status = JobStatus.PPVP_JOB_STATUS_RECOVERABLE_ERROR;
					s.statusParam1 = JobStatus.PPVP_RECOVERABLE_ERROR_UNKNOWN;
					break;

				default:
					break;
				}
				break;
			// data transfer progress
			case PrintController.PPVP_CMD_REQUEST_PARTIAL_DATA:
				// Float division gives a whole percent. For example, 16896 of 33792 bytes gives
				// 50.
				progress = (int) ((((float) currentJob.dataTransferred / currentJob.dataTotalSize) * 100));
				s.status = JobStatus.PPVP_JOB_STATUS_TRANSFERRING_DATA;
				s.statusParam1 = progress;
				break;
			// firmware transfer progress
			case PrintController.PPVP_CMD_GET_FIRMWARE_CHUNK:
				progress = (int) ((((float) currentJob.dataTransferred / currentJob.dataTotalSize) * 100));
				s.status = JobStatus.PPVP_JOB_STATUS_FW_TRANSFERRING;
				s.statusParam1 = progress;
				break;
			// firmware update finished
			case PrintController.PPVP_CMD_FIRMWARE_UPDATE_STATUS:
				// statusParam1 2 means failure, 1 means success, and any other value means still
				// updating.
				if(currentJob.statusParam1 ==2){
					s.status = JobStatus.PPVP_JOB_STATUS_FW_UPDATE_FAIL;
				}
				else
				if(currentJob.statusParam1 ==1){
					s.status = JobStatus.PPVP_JOB_STATUS_FW_UPDATE_SUCCESS;

				}
				else
					s.status = JobStatus.PPVP_JOB_STATUS_FW_UPDATING;
				break;
			// temperature changed
			case PrintController.PPVP_CMD_PREHEATING:
				s.status = JobStatus.PPVP_JOB_STATUS_PREHEATING;
				s.statusParam1 = currentJob.statusParam1;
				s.statusParam2 = currentJob.statusParam2;
				break;
			case PrintController.PPVP_CMD_DISCONNECT:
				s.status = JobStatus.PPVP_JOB_STATUS_DISCONNECTED;
				break;
			case PrintController.PPVP_CMD_TIMEOUT:
				s.status = JobStatus.PPVP_JOB_STATUS_TIMEOUT;
				break;
			default:
				break;
			}
		}
		return s;
	}

	/**
	 * Follows the same command and state switch as getJobStatus but produces localized text. The
	 * text defaults to the plain printing string when the job is null or no case applies.
	 */
	public static String getStatusTextForJob(Context ctx, PrintJob currentJob) {
		String statusText = ctx.getString(R.string.printing);
		if(currentJob!=null)
		{
			int progress;
			switch (currentJob.currentStatus) {
			// print status update
			case PrintController.PPVP_CMD_STATUS:
				switch (currentJob.statusParam1) {
				case PrintController.PPVP_STATE_WAITING_FOR_JOB:
					statusText = ctx.getString(R.string.starting_print);
					break;
				case PrintController.PPVP_STATE_WAITING_FOR_DATA:
					statusText = ctx.getString(R.string.transferring);
					break;
				case PrintController.PPVP_STATE_PRINTING:

					// The plain text is set first so it survives if reading currentData throws.
					// Ribbon values outside 0 to 3 fall back to the yellow text.
					statusText = ctx.getString(R.string.printing)+" "+currentJob.statusParam2+"/"+currentJob.numCopies;
					try {
						byte ribbonType = currentJob.currentData[7];
						if(ribbonType==0)
							statusText = ctx.getString(R.string.printing_yellow)+" "+currentJob.statusParam2+"/"+currentJob.numCopies;
						else if(ribbonType==1)
							statusText = ctx.getString(R.string.printing_magenta)+" "+currentJob.statusParam2+"/"+currentJob.numCopies;
						else if(ribbonType==2)
							statusText = ctx.getString(R.string.printing_cyan)+" "+currentJob.statusParam2+"/"+currentJob.numCopies;
						else if(ribbonType==3)
							statusText = ctx.getString(R.string.printing_overcoat)+" "+currentJob.statusParam2+"/"+currentJob.numCopies;
						else
							statusText = ctx.getString(R.string.printing_yellow)+" "+currentJob.statusParam2+"/"+currentJob.numCopies;
					} catch (Exception e) {
					}
					break;
				case PrintController.PPVP_STATE_RECOVERABLE_ERROR:
					// Cases using += keep this "Error: " prefix, while cases using = replace it.
					// For example, code 4 gives the error prefix, the paper-jam text and the
					// restart text, but code 21 gives only the replace-cassette text.
					statusText = ctx.getString(R.string.error)+": ";
					switch (currentJob.statusParam2) {
					case 1:
					case 3:
					// Here code 20 always means replace cartridge, whereas getJobStatus checks
					// statusParam3 for it.
					case 20:
					case 28:
						statusText = ctx.getString(R.string.replace_cartridge);
						break;
					case 4:
					case 27:
						statusText += ctx.getString(R.string.paper_jammed)+". "+ctx.getString(R.string.restart_printer);
						break;
					case 21:
						statusText = ctx.getString(R.string.replace_cassette);
						break;
					case 22:
						statusText = ctx.getString(R.string.insert_cartridge);
						break;
					case 23:
						statusText = ctx.getString(R.string.insert_cassette);
						break;
					case 40:
						// statusParam3 0 selects the not-empty text, and any other value selects
						// the confirmation text.
						if(currentJob.statusParam3 == 0)
							statusText = ctx.getString(R.string.paper_tray_not_empty);
						else
							statusText = ctx.getString(R.string.paper_tray_not_empty_confirm);
						break;
					case 41:
						statusText = ctx.getString(R.string.battery_low);
						break;
					case 42:
						statusText += ctx.getString(R.string.temperature_error);
						break;
					default:
						statusText += ctx.getString(R.string.restart_printer);
						break;
					}
					break;
				case PrintController.PPVP_STATE_UNRECOVERABLE_ERROR:
					statusText = ctx.getString(R.string.error)+": "+ctx.getString(R.string.restart_printer)+". Make sure cartridge is inserted fully.";
					break;
				case PrintController.PPVP_STATE_PRINT_SUCCESS:
					statusText = ctx.getString(R.string.success);

					break;
				// States 9 and 11 ask for a different cartridge type, and 10 asks for replacement.
				// getJobStatus reports all three as an unknown recoverable error.
				case 9:
				case 11:
					statusText = ctx.getString(R.string.insert_pano_cartridge);
					break;
				case 10:
					statusText = ctx.getString(R.string.replace_cartridge);
					break;

				default:
					break;
				}
				break;
			// data transfer progress
			case PrintController.PPVP_CMD_REQUEST_PARTIAL_DATA:
				progress = (int) ((((float) currentJob.dataTransferred / currentJob.dataTotalSize) * 100));
				statusText = ctx.getString(R.string.transferring)+" ("+progress+"%)";
				break;
			// firmware transfer progress
			case PrintController.PPVP_CMD_GET_FIRMWARE_CHUNK:
				progress = (int) ((((float) currentJob.dataTransferred / currentJob.dataTotalSize) * 100));
				statusText = ctx.getString(R.string.updating_firmware)+currentJob.extraInfo+". "+ctx.getString(R.string.transferring)+" ("+progress+"%)";
				break;
			// firmware update finished
			case PrintController.PPVP_CMD_FIRMWARE_UPDATE_STATUS:
				if(currentJob.statusParam1 ==2)
					statusText = "Update failed. Please check connection.";
				else
				if(currentJob.statusParam1 ==1)
					statusText = ctx.getString(R.string.success)+", "+ctx.getString(R.string.restart_printer);
				else
					statusText = ctx.getString(R.string.updating_firmware);
				break;
			// temperature changed
			case PrintController.PPVP_CMD_PREHEATING:

				// The text changes only when statusParam1 exceeds statusParam2. Otherwise the
				// default printing text is returned.
				if(currentJob.statusParam1 > currentJob.statusParam2){

					statusText = ctx.getString(R.string.temperature_high);
				}
					
				
				break;
			default:
				break;
			}
		}
		return statusText;
	}
	
	
}
