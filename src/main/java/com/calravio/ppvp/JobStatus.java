/*
 * Holds one job status code with up to three parameters and turns it into a display string; it
 * also defines the status codes and the recoverable error codes. The meaning of each parameter
 * depends on the status, as toString shows: one percentage while transferring, a pair while
 * preheating, three values while printing. Status codes 0 to 12 each have a text form, and any
 * other code gives an empty string.
 */
package com.calravio.ppvp;

public class JobStatus
{
    public static final int PPVP_JOB_STATUS_WAITING                 = 0;    //No params
    public static final int PPVP_JOB_STATUS_PREHEATING              = 1;
    public static final int PPVP_JOB_STATUS_TRANSFERRING_DATA       = 2;    //0-100 - data transfer percentage
    public static final int PPVP_JOB_STATUS_PRINTING                = 3;
    public static final int PPVP_JOB_STATUS_PRINT_SUCCESS           = 4;    //No params
    public static final int PPVP_JOB_STATUS_RECOVERABLE_ERROR       = 5;    //See recoverable error codes below
    public static final int PPVP_JOB_STATUS_UNRECOVERABLE_ERROR     = 6;    //No params
    public static final int PPVP_JOB_STATUS_FW_TRANSFERRING         = 7;    //0-100, data transfer percentage
    public static final int PPVP_JOB_STATUS_FW_UPDATING             = 8;    //No params
    public static final int PPVP_JOB_STATUS_FW_UPDATE_SUCCESS       = 9;    //No params
    public static final int PPVP_JOB_STATUS_FW_UPDATE_FAIL          = 10;   //No params
    public static final int PPVP_JOB_STATUS_DISCONNECTED            = 11;   //No params
    public static final int PPVP_JOB_STATUS_TIMEOUT                 = 12;   //No params

    /**
     * Recoverable error codes referred to by the RECOVERABLE_ERROR status. toString does not use
     * them, and renders that status as just "Error: ".
     */
    public static final int PPVP_RECOVERABLE_ERROR_INSERT_CARTRIDGE         = 1;
    public static final int PPVP_RECOVERABLE_ERROR_REPLACE_CARTRIDGE        = 2;
    public static final int PPVP_RECOVERABLE_ERROR_INSERT_CASSETTE          = 3;
    public static final int PPVP_RECOVERABLE_ERROR_REPLACE_CASSETTE         = 4;
    public static final int PPVP_RECOVERABLE_ERROR_PAPER_TRAY_NOT_CLEAR     = 5;
    public static final int PPVP_RECOVERABLE_ERROR_BATTERY_LOW              = 6;
    public static final int PPVP_RECOVERABLE_ERROR_TEMPERATURE              = 7;
    public static final int PPVP_RECOVERABLE_ERROR_PAPER_JAM                = 8;
    public static final int PPVP_RECOVERABLE_ERROR_UNKNOWN                  = 9;
    public static final int PPVP_RECOVERABLE_ERROR_PICKUP_FAILED            = 10;

    /**
     * A new instance reads "Waiting" with all parameters at 0.
     */
    public int status = PPVP_JOB_STATUS_WAITING;
    public int statusParam1 = 0, statusParam2 = 0, statusParam3 = 0;

    /**
     * Example: status PRINTING with parameters 1, 2 and 3 gives "Printing: 1 (2/3)". PREHEATING
     * with 30 and 100 gives "Preheating: 30/100". An unlisted code gives "".
     */
    public String toString()
    {
        // This local shadows the field, which is why the switch reads this.status.
        String status = "";

        switch(this.status)
        {
            case PPVP_JOB_STATUS_WAITING:
                status = "Waiting";
                break;
            case PPVP_JOB_STATUS_PREHEATING:
                status = "Preheating: " + statusParam1 + "/" + statusParam2;
                break;
            case PPVP_JOB_STATUS_TRANSFERRING_DATA:
                status = "Transferring: " + statusParam1 + "%";
                break;
            case PPVP_JOB_STATUS_PRINTING:
                status = "Printing: " + statusParam1 + " (" + statusParam2 + "/" + statusParam3 + ")";
                break;
            case PPVP_JOB_STATUS_PRINT_SUCCESS:
                status = "Print Success";
                break;
            case PPVP_JOB_STATUS_RECOVERABLE_ERROR:
                status = "Error: ";
                break;
            case PPVP_JOB_STATUS_UNRECOVERABLE_ERROR:
                status = "Unrecoverable Error";
                break;
            case PPVP_JOB_STATUS_FW_TRANSFERRING:
                status = "Transferring Firmware: " + statusParam1 + "%";
                break;
            case PPVP_JOB_STATUS_FW_UPDATING:
                status = "Updating Firmware";
                break;
            case PPVP_JOB_STATUS_FW_UPDATE_SUCCESS:
                status = "Firmware Update Success";
                break;
            case PPVP_JOB_STATUS_FW_UPDATE_FAIL:
                status = "Firmware Update Failed";
                break;
            case PPVP_JOB_STATUS_DISCONNECTED:
                status = "Printer Turned Off";
                break;
            case PPVP_JOB_STATUS_TIMEOUT:
                status = "Timeout";
                break;

        }
        return status;
    }
}
