package com.calravio.ppvp;

/**
 * The printer's counters from a GET_STATS reply, as PrintController reads them: the OOBE flag,
 * then 32-bit big-endian values, then the serial and SKU as NUL-terminated ASCII of up to 32 bytes.
 */
public class PrinterStats {
	public byte OOBE;
	public long manufactureDate;
	public long serialNumber;
	public long pagesPrinted;
	public long pagesRemaining;
	public long batteryChargeCount;
	public long batteryChargedToFullCount;
	public long hardwareErrorOutOfRibbonCount;
	public long hardwareErrorPickupCount;
	public long hardwareErrorJamCount;
	public long hardwareErrorBatteryCount;
	public long hardwareErrorPaperTrayNotClearCount;
	public long hardwareErrorPaperSensorUnexpectedCount;
	public long dataErrorCount;
	public String serialString = "";
	public String sku = "";

	@Override
	public String toString() {
		return "PrinterStats{serial=" + serialString + ", sku=" + sku + ", pagesPrinted=" + pagesPrinted
				+ ", pagesRemaining=" + pagesRemaining + ", dataErrors=" + dataErrorCount + "}";
	}
}
