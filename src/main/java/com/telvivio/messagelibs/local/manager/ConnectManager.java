package com.telvivio.messagelibs.local.manager;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.messagelibs.ActivityService;
import com.telvivio.messagelibs.model.PacketCallbackEntity;
import com.telvivio.messagelibs.packet.DataBuffer;
import com.telvivio.messagelibs.packet.Header;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the TCP connection to the message host: connects, writes packets, and reads them on a
 * thread of its own, handing each whole packet to PacketManager. A connection lost while a user is
 * set starts ReconnectTimer.
 */
public class ConnectManager extends BaseManager {
    private static final String TAG = "ConnectManager";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int MAX_PACKET_LENGTH = 16 * 1024 * 1024;
    private static final ConnectManager instance = new ConnectManager();

    private String host;
    private int port;
    private volatile Socket socket;
    private OutputStream output;
    private final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();

    private ConnectManager() {
    }

    public static ConnectManager getInstant() {
        return instance;
    }

    /**
     * messageHost is "host:port".
     */
    public void setHost(String messageHost) {
        int colon = messageHost.lastIndexOf(':');
        host = messageHost.substring(0, colon);
        port = Integer.parseInt(messageHost.substring(colon + 1).trim());
    }

    public boolean isServerConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    /**
     * Connects on a background thread, then calls back. The new connection is made visible and the
     * callback runs holding PacketManager's lock, so the callback's packet (login, relogin) is
     * written before the send loop writes queued ones. A failed connect goes on with
     * ReconnectTimer while a user is set.
     */
    public void connectServer(final PacketManager.OnServerConnectCallback callback) {
        connectExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Socket newSocket = isServerConnected() ? null : openSocket();
                if (!isServerConnected() && newSocket == null) {
                    if (ActivityService.getUid() != 0) {
                        ReconnectTimer.getInstance().continueReconnect();
                    }
                    return;
                }
                synchronized (PacketManager.getInstant()) {
                    if (newSocket != null) {
                        startReading(newSocket);
                    }
                    if (isServerConnected()) {
                        callback.serverConnectCallback();
                    }
                }
            }
        });
    }

    private Socket openSocket() {
        Socket newSocket = new Socket();
        try {
            newSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            newSocket.setTcpNoDelay(true);
            XLog.i(TAG, "ConnectManager#connected " + host + ":" + port);
            return newSocket;
        } catch (IOException | RuntimeException e) {
            XLog.e(TAG, "ConnectManager#connect " + host + ":" + port + " failed: " + e);
            closeQuietly(newSocket);
            return null;
        }
    }

    private void startReading(final Socket newSocket) {
        try {
            synchronized (this) {
                output = newSocket.getOutputStream();
                socket = newSocket;
            }
        } catch (IOException e) {
            closeQuietly(newSocket);
            return;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readPackets(newSocket);
            }
        }, "message-socket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Reads packets until the socket ends: the header's first field is the whole packet's length.
     */
    private void readPackets(Socket readSocket) {
        try {
            DataInputStream input = new DataInputStream(new BufferedInputStream(readSocket.getInputStream()));
            while (true) {
                int length = input.readInt();
                if (length < Header.HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
                    throw new IOException("bad packet length " + length);
                }
                byte[] rest = new byte[length - 4];
                input.readFully(rest);
                DataBuffer packet = new DataBuffer(length);
                packet.writeInt(length);
                packet.writeBytes(rest);
                try {
                    PacketManager.getInstant().receivePacket(packet);
                } catch (RuntimeException e) {
                    XLog.e(TAG, "ConnectManager#receivePacket " + e);
                }
            }
        } catch (IOException e) {
            XLog.i(TAG, "ConnectManager#read ended: " + e);
        }
        if (readSocket == socket) {
            disconnectServer();
        }
    }

    public synchronized boolean sendToServer(byte[] binary, PacketCallbackEntity callbackEntity) {
        if (output == null) {
            return false;
        }
        try {
            output.write(binary);
            output.flush();
            return true;
        } catch (IOException e) {
            XLog.e(TAG, "ConnectManager#sendToServer " + e);
            return false;
        }
    }

    /**
     * The connection is lost (or broken by a failed write): closes it and, while a user is set,
     * starts reconnecting.
     */
    public void disconnectServer() {
        if (!closeSocket()) {
            return;
        }
        PacketManager.getInstant().setLogin(false);
        if (ActivityService.getUid() != 0) {
            ReconnectTimer.getInstance().restartReconnect();
        }
    }

    private boolean closeSocket() {
        Socket oldSocket;
        synchronized (this) {
            oldSocket = socket;
            socket = null;
            output = null;
        }
        if (oldSocket == null) {
            return false;
        }
        closeQuietly(oldSocket);
        return true;
    }

    private static void closeQuietly(Socket toClose) {
        try {
            toClose.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Closes the connection on purpose: no reconnect follows.
     */
    @Override
    public void reset() {
        closeSocket();
    }
}
