/*
 * Runs one file-system session with a device over TCP: it lists a directory when no target file is
 * given, or downloads that file into fileData. The socket comes either from a local server socket
 * that the device connects to over the accessory link, or from an outgoing connection to port
 * 56067 at the given address. Every packet, in both directions, has an 8-byte header: command, two
 * parameter bytes, a zero byte and a big-endian 32-bit payload size. The run thread reads and
 * dispatches incoming packets and builds replies with queuePacket, and a separate writer thread
 * sends them; the two hand packets over through outgoingPacket and packetPending. The handler is
 * sent 1 on success, 2 when an open is rejected and 3 on a read timeout, and 0 as the thread
 * finishes.
 */
package com.calravio.ppvp;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Calling start() runs the whole session on this thread. forceStop may be called from another
 * thread; it ends the session by closing the streams under a blocked read.
 */
public class FileSystemService extends Thread
{
    /**
     * Filled only when listing a directory, and only with the entries that pass the attribute and
     * extension filter in the DIR_GET case. Nothing guards it, so readers should wait for handler
     * message 1.
     */
    public List<CalravioFile> files = new ArrayList<CalravioFile>();
    /**
     * Allocated to targetFile.size when the device reports it is waiting for a job.
     * FS_FILE_SEND_PARTIAL payloads are then appended at bytesReceived.
     */
    public byte[]fileData = null;

    OutputStream outputStream;
    InputStream inputStream;
    /**
     * One-slot mailbox shared with the writer thread. queuePacket fills it and sets packetPending,
     * and the writer clears the flag after writing. Both are volatile so each thread sees the
     * other's updates.
     */
    volatile byte[] outgoingPacket;
    volatile boolean packetPending = false;
    Thread writerThread;
    /**
     * Replaced by the constructor argument. It is sent as US-ASCII in DIR_OPEN, or joined with "/"
     * and the target file name in FILE_OPEN.
     */
    String rootPath = "0:";
    volatile boolean stopped = false;
    Handler handler;
    CalravioFile targetFile = null;
    /**
     * Offset in fileData where the next chunk goes. The download is complete when it equals
     * targetFile.size.
     */
    int bytesReceived = 0;
    /**
     * Set either by the accept thread or directly by run, depending on the connection mode.
     */
    Socket socket = null;
    Thread acceptThread;
    ServerSocket serverSocket = null;
    InetAddress address;

    public static final byte PPVP_CMD_ACK = 1;
    public static final byte PPVP_CMD_HELLO = 2;
    public static final byte PPVP_CMD_STATUS = 4;

    public static final byte PPVP_CMD_FS_DIR_OPEN = 0x51;
    public static final byte PPVP_CMD_FS_DIR_GET = 0x52;
    public static final byte PPVP_CMD_FS_FILE_OPEN = 0x53;
    public static final byte PPVP_CMD_FS_FILE_SEND_PARTIAL = 0x54;
    public static final byte PPVP_CMD_FS_ERROR = 0x55;

    /**
     * Compared against parameter byte 1 of a STATUS packet; this is the only state the session
     * acts on.
     */
    public static final byte PPVP_STATE_WAITING_FOR_JOB             = (byte)0x01;

    /**
     * One decoded DIR_GET entry. date and time keep the raw 16-bit values as sent, and size keeps
     * the raw 32-bit value.
     */
    public class CalravioFile
    {
        public String filename;
        public int size;
        public int date;
        public int time;
        public byte attributes;
        @Override
        public String toString()
        {
            return filename;
        }
    }

    /**
     * Directory-listing mode: targetFile stays null, so the session sends DIR_OPEN for path.
     */
    public FileSystemService(InetAddress inetAddress, String path, Handler h)
    {
        address = inetAddress;
        handler = h;
        rootPath = path;
    }

    /**
     * Download mode: file must carry the name and size from an earlier listing, since size fixes
     * the buffer length and the end-of-transfer test.
     */
    public FileSystemService(InetAddress inetAddress, String path, CalravioFile file, Handler h)
    {
        address = inetAddress;
        handler = h;
        rootPath = path;
        targetFile = file;
    }

    /**
     * Waits until the writer has taken the previous packet, or until the session stops, polling
     * every 1 ms. Then it builds the next packet. Only the low byte of each parameter is kept, so
     * the HELLO reply's 37 goes out as 0x25. A 2-byte path "0:" produces the header 51 00 00 00 00
     * 00 00 02 followed by the path bytes.
     */
    private void queuePacket(byte cmd, int param1, int param2, int dataSize, byte[]data)
    {
        byte param1Byte, param2Byte;
        param1Byte = (byte)param1;
        param2Byte = (byte)param2;

        while(packetPending && !stopped)
        {
            try {
                Thread.sleep(1);
            } catch (Exception e)
            {

            }
        }
        // With null data the payload stays zero-filled. With non-null data, data must hold at
        // least dataSize bytes.
        outgoingPacket = new byte[8 + dataSize];
        outgoingPacket[0] = cmd;
        outgoingPacket[1] = param1Byte;
        outgoingPacket[2] = param2Byte;
        outgoingPacket[3] = 0;
        outgoingPacket[4] = (byte)(dataSize >> 24);
        outgoingPacket[5] = (byte)(dataSize >> 16);
        outgoingPacket[6] = (byte)(dataSize >> 8);
        outgoingPacket[7] = (byte)(dataSize);
        if(data != null) {
            for (int i = 0; i < dataSize; i++)
                outgoingPacket[8 + i] = data[i];
        }
        // Set last, so the writer never sends a packet that is only partly built.
        packetPending = true;
    }

    /**
     * Setting stopped ends both loops and the wait in queuePacket. Closing the streams and the
     * socket makes a blocked read throw. Failures are ignored, including null fields when no
     * connection has been made yet.
     */
    public void forceStop()
    {
        stopped = true;
        try {
            outputStream.close();
        } catch (Exception e) {

        }
        try {
            inputStream.close();
        } catch (Exception e) {

        }
        try {
            socket.close();
        } catch (Exception e) {

        }
    }

    @Override
    public void run()
    {
        int len;
        byte cmd;
        int size;
        byte[] p2pDataIn;

        byte[] p2pData;
        // Reset when FILE_OPEN is sent, so the logged transfer time covers only the download.
        long startTime = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder("FileSystemService thread run, accessory status: ").append(AccessoryHandler.running());
            // Accessory mode: this side listens on LOCAL_PORT and asks the device to connect in.
            if(AccessoryHandler.running())
            {
                // wait briefly, then create the server socket
                Thread.sleep(100);

                serverSocket = new ServerSocket(AccessoryConnection.LOCAL_PORT);
                // A 1 s accept timeout combined with 30 attempts gives the device about 30 seconds
                // to connect.
                serverSocket.setSoTimeout(1000);

                // Kick off a thread to accept on the server socket
                acceptThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Each timed-out accept throws and is swallowed, and the loop tries
                            // again. If no attempt succeeds, socket stays null, getInputStream
                            // then throws, and the outer catch ends the session.
                            socket = null;
                            int attempts = 30;
                            while(attempts-- > 0)
                            {
                                try
                                {
                                    socket = serverSocket.accept();
                                    socket.setSoLinger(true, 0);
                                    socket.setKeepAlive(true);
                                    socket.setTcpNoDelay(true);
                                    // In this mode a read that waits more than 1 s ends the
                                    // session through the SocketTimeoutException handler.
                                    socket.setSoTimeout(1000);
                                    if(socket != null)
                                        break;

                                }
                                catch(Exception ee)
                                {

                                }
                            }
                            serverSocket.close();
                        }
                        catch(Exception | Error e)
                        {
                            socket = null;
                        }
                    }
                });

                acceptThread.start();

                // then tell the server to connect to us
                Thread.sleep(100);
                AccessoryHandler.connectToServer();
                acceptThread.join();


            }
            else
            {
                // Network mode: the connection must complete within 5000 ms.
                socket = new Socket();

                InetSocketAddress remoteAddr = new InetSocketAddress(address, 56067);
                socket.connect(remoteAddr, 5000);
                socket.setSoLinger(true, 0);
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                // Any read that waits more than 50 ms throws SocketTimeoutException. That stops
                // the session with message 3, so the device must answer quickly.
                socket.setSoTimeout(50);
            }
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();

            p2pDataIn = new byte[8];

            // This thread is the only writer to outputStream. It checks packetPending every 1 ms
            // and clears it after each write, which releases queuePacket. After stopped it flushes
            // and exits; a write error ends it and stops the session.
            writerThread = new Thread()
            {
                public void run()
                {
                    try
                    {
                        while(!stopped) {
                            if (packetPending) {
                                outputStream.write(outgoingPacket);
                                packetPending = false;
                            }
                            Thread.sleep(1);
                        }
                        outputStream.flush();
                    }
                    catch(Exception e)
                    {
                        stopped = true;
                    }
                }
            };
            writerThread.start();

            while(!stopped)
            {
                try
                {
                    len = 0;
                    // read may return fewer bytes than asked, so the loop continues until all 8
                    // header bytes are in. End of stream ends the session.
                    while(len < 8 && len >= 0)
                    {
                        int r = inputStream.read(p2pDataIn, len, 8 - len);
                        if(r < 0)
                            throw new EOFException();
                        len += r;
                        new StringBuilder("Bytes read: ").append(len).append(",").append(p2pDataIn[0]).append(",").append(p2pDataIn[1]).
                                append(",").append(p2pDataIn[2]);
                    }
                    cmd = p2pDataIn[0];
                    // Big-endian size: bytes 00 00 20 00 give 8192. The mask on each byte stops
                    // sign extension.
                    size = ((p2pDataIn[4]&0xFF) << 24)|((p2pDataIn[5]&0xFF) << 16)|((p2pDataIn[6]&0xFF) << 8)|(p2pDataIn[7]&0xFF);
                    new StringBuilder("Size for fs: ").append(size).append(", ").append(p2pDataIn[4]).append(", ").append(p2pDataIn[5]).append(",").
                            append(p2pDataIn[6]).append(",").append(p2pDataIn[7]);
                    // A size with the top bit set reads as negative and is rejected.
                    if(size < 0)
                        throw new IOException("Invalid packet size: " + size);

                    ByteArrayOutputStream packetData = new ByteArrayOutputStream();
                    // Reads in blocks of up to 8192 bytes. With size 0 the loop is skipped and
                    // p2pData is empty.
                    byte[] chunk = new byte[Math.min(size, 8192)];
                    len = 0;
                    while(len < size)
                    {
                        int n = inputStream.read(chunk, 0, Math.min(chunk.length, size - len));
                        if(n < 0)
                            throw new EOFException();
                        packetData.write(chunk, 0, n);
                        len += n;
                    }
                    p2pData = packetData.toByteArray();

                    switch (cmd)
                    {
                        case PPVP_CMD_HELLO:
                            // HELLO is answered with a HELLO carrying parameters 1 and 37.
                            queuePacket(PPVP_CMD_HELLO, 1, 37, 0, null);
                            break;
                        case PPVP_CMD_ACK:
                            // Parameter 1 names the command being acknowledged. An ACK for
                            // DIR_OPEN ends the session with message 2, whatever its result byte.
                            if(p2pDataIn[1] == PPVP_CMD_FS_DIR_OPEN)
                            {
                                new StringBuilder("Failed to open dir: ").append(p2pDataIn[2]);
                                stopped = true;
                                handler.sendEmptyMessage(2);
                            }
                            else if(p2pDataIn[1] == PPVP_CMD_FS_FILE_OPEN)
                            {
                                // A result byte of 0 means the file opened, so the first chunk is
                                // requested.
                                if(p2pDataIn[2] == 0)
                                {
                                    queuePacket(PPVP_CMD_FS_FILE_SEND_PARTIAL, 0, 0, 0, null);
                                }
                                else
                                {
                                    new StringBuilder("Failed to open file: ").append(p2pDataIn[2]);
                                    stopped = true;
                                    handler.sendEmptyMessage(2);
                                }
                            }
                            break;
                        case PPVP_CMD_STATUS:

                            // Waiting-for-job is the cue to send the request this session was made
                            // for.
                            if(p2pDataIn[1] == PPVP_STATE_WAITING_FOR_JOB)
                            {
                                if(targetFile == null)
                                {
                                    byte[] path = rootPath.getBytes("US-ASCII");
                                    queuePacket(PPVP_CMD_FS_DIR_OPEN, 0, 0, path.length, path);
                                }
                                else
                                {
                                    String filename = rootPath + "/" + targetFile.filename;
                                    byte[] path = filename.getBytes("US-ASCII");
                                    // The buffer length comes from the listing's size field, and
                                    // the FILE_SEND_PARTIAL case checks every chunk against it.
                                    fileData = new byte[targetFile.size];
                                    new StringBuilder("Opening file ").append(filename).append(" (").append(targetFile.size).append(" bytes)");
                                    startTime = System.currentTimeMillis();
                                    queuePacket(PPVP_CMD_FS_FILE_OPEN, 0, 0, path.length, path);
                                }
                            }
                            break;
                        case PPVP_CMD_FS_DIR_GET:
                            // Each entry is a 2-byte name length, the name, then 11 bytes: size
                            // (4), date (2), time (2) and attributes (1). A 5-byte name like
                            // "a.jpg" therefore takes 18 bytes.
                            int pos = 0;
                            while(pos < p2pData.length)
                            {
                                CalravioFile pf = new CalravioFile();
                                // A truncated entry throws IOException. That is not a timeout, so
                                // it reaches the outer catch, and the handler gets only message 0.
                                if(p2pData.length - pos < 2)
                                    throw new IOException("Malformed directory entry");
                                int nameLen = ((p2pData[pos++]&0xFF) << 8);
                                nameLen |= (p2pData[pos++]&0xFF);
                                if(p2pData.length - pos < nameLen + 11)
                                    throw new IOException("Malformed directory entry");
                                // The name bytes are decoded with the platform default charset.
                                String filename = new String(p2pData, pos, nameLen);
                                pos += nameLen;
                                pf.filename = filename;
                                pf.size = ((p2pData[pos++]&0xFF) << 24);
                                pf.size |= ((p2pData[pos++]&0xFF) << 16);
                                pf.size |= ((p2pData[pos++]&0xFF) << 8);
                                pf.size |= (p2pData[pos++]&0xFF);

                                pf.date = ((p2pData[pos++]&0xFF) << 8);
                                pf.date |= (p2pData[pos++]&0xFF);

                                pf.time = ((p2pData[pos++]&0xFF) << 8);
                                pf.time |= (p2pData[pos++]&0xFF);

                                pf.attributes = p2pData[pos++];

                                // skip entries flagged 0x02, 0x04 or 0x08; list only directories (0x10) and JPEG files
                                if((pf.attributes&2) != 2 && (pf.attributes&4) != 4 && (pf.attributes&8) != 8)
                                    if((pf.attributes&0x10) == 0x10 || filename.toLowerCase(Locale.ROOT).endsWith("jpg") || filename.toLowerCase(Locale.ROOT).endsWith("jpeg"))
                                        files.add(pf);

                                new StringBuilder("Entry: ").append(nameLen).append(": ").append(pf.filename).append(",").append(pf.size).
                                        append(",").append(pf.date).append(",").append(pf.time).append(",").append(pf.attributes);
                            }
                            // A non-empty page means more entries may follow, so the next page is
                            // requested. An empty page ends the listing with message 1.
                            if(p2pData.length != 0)
                                queuePacket(PPVP_CMD_FS_DIR_GET, 0, 0, 0, null);
                            else
                            {
                                stopped = true;
                                handler.sendEmptyMessage(1);
                            }
                            break;
                        case PPVP_CMD_FS_FILE_SEND_PARTIAL:
                            // Rejects data when no file was opened, or when a chunk would run past
                            // the announced size.
                            if(fileData == null || p2pData.length > fileData.length - bytesReceived)
                                throw new IOException("Received more file data than expected");
                            System.arraycopy(p2pData, 0, fileData, bytesReceived, p2pData.length);
                            bytesReceived += p2pData.length;

                            new StringBuilder("Received ").append(p2pData.length).append(" bytes. Total: ").append(bytesReceived);
                            // For example, a 20000-byte file arriving as 8192, 8192 and 3616 bytes
                            // finishes on the third chunk. With size 0, an empty chunk finishes at
                            // once.
                            if(bytesReceived == targetFile.size)
                            {
                                stopped = true;
                                new StringBuilder("File transfer time: ").append(System.currentTimeMillis() - startTime).append("ms");
                                handler.sendEmptyMessage(1);
                            }
                            else
                            {
                                new StringBuilder("Requesting after: ").append(bytesReceived);
                                queuePacket(PPVP_CMD_FS_FILE_SEND_PARTIAL, 0, 0, 0, null);
                            }
                            break;

                    }
                    Thread.sleep(1);
                }
                catch(SocketTimeoutException se)
                {
                    // A read timeout is reported as message 3.
                    stopped = true;
                    handler.sendEmptyMessage(3);
                }

            }
        }
        catch(Exception e)
        {
            // Any other failure ends the session with no result message other than the final 0.
            stopped = true;
            e.printStackTrace();
        }
        // stopped is set again so the writer loop exits. Joining lets it flush before the stream
        // under it is closed.
        stopped = true;
        try
        {
            writerThread.join();
        }
        catch (Exception e)
        {

        }
        try
        {
            outputStream.close();
        }
        catch(Exception e)
        {

        }
        try
        {
            inputStream.close();
        }
        catch(Exception e)
        {

        }
        try
        {
            socket.close();
        }
        catch(Exception e)
        {

        }
        // In accessory mode the link is closed, and button listening resumes after the session.
        if(AccessoryHandler.running())
        {
            AccessoryHandler.close();
            DeviceButtonListener.resumeListening();
        }

        // Sent after cleanup for every outcome that reaches this point, so receivers can treat 0
        // as the end of the session.
        handler.sendEmptyMessage(0);
    }
}
