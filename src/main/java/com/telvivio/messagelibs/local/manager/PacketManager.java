/*
 * Queues outgoing packets and matches server replies to callbacks by a key built from each packet
 * header. sendMsg decodes the header, stores a callback entity under the key and adds the packet
 * to packetQueue. SendThread drains that queue to ConnectManager while the server is connected,
 * and TimeoutThread polls every non-receive callback for timeout about once a second. Both loops
 * wait on their own lock and are woken by sendMsg, which adds to the queue and map before it
 * notifies. receivePacket looks up the key of each incoming packet in the shared callbackMap and
 * falls back to packetHandler when none is stored.
 */
package com.telvivio.messagelibs.local.manager;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.messagelibs.ActivityService;
import com.telvivio.messagelibs.model.PacketCallbackEntity;
import com.telvivio.messagelibs.model.PacketEntity;
import com.telvivio.messagelibs.model.PacketSendCallback;
import com.telvivio.messagelibs.packet.DataBuffer;
import com.telvivio.messagelibs.packet.Header;
import com.telvivio.messagelibs.proto.ProtoBufPacket;
import com.telvivio.messagelibs.utils.CommonUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PacketManager extends BaseManager {
    /**
     * Created lazily in getInstant; the private constructor means this is the only instance.
     */
    private static PacketManager instance = null;
    /**
     * Holds packets waiting for SendThread; CopyOnWriteArrayList lets sendMsg, SendThread and
     * removeTimeoutCallback change it from different threads without extra locking.
     */
    private List<PacketEntity> packetQueue = new CopyOnWriteArrayList<>();//存储加入队列的包
    /**
     * Keyed by buildKey strings; entries are not removed when a reply arrives, only through
     * removeTimeoutCallback or by being replaced under the same key.
     */
    private Map<String, PacketCallbackEntity> callbackMap = new ConcurrentHashMap<>();//存储收到并明确callback的回调
    public boolean isLogin = false;//登录状态
    private Object sendLock = new Object();//用于阻塞发送队列/是否成功加入队列用
    private Object timeoutLock = new Object();//用于阻塞超时队列/是否成功加入队列用
    /**
     * Five threads, of which the two loops started in the constructor hold two for as long as they
     * run, since neither loop returns.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(5);

    private PacketManager() {
        // Both loops start with the first getInstant call; the synchronized singleton check keeps
        // them from being started twice.
        threadPool.execute(new SendThread());
        threadPool.execute(new TimeoutThread());
    }

    public synchronized static PacketManager getInstant() {
        if (instance == null) {
            instance = new PacketManager();
        }
        return instance;
    }


    /**
     * 包发送总入口
     *
     * @param binary
     * @param callback
     * @param typeSend 回调类型，3 为接收包回调（不做超时检查）
     * @param index 插入发送队列的位置，-1 表示加到队尾
     */
    public synchronized void sendMsg(final byte[] binary, PacketSendCallback callback, int typeSend, int index) {
        //1.获取key
        Header header = toHeader(binary);
        XLog.i("", "PacketManager#sendMsg#type :" + typeSend + ";header:" + header.toString());
        // The key adds one to the command id so it equals the key receivePacket builds from the
        // reply: sid 5, cid 7, reserved 2 gives "582", and the reply with cid 8 also gives "582".
        String key = buildKey(header);
        //构建回调实体
        PacketCallbackEntity callbackEntity = new PacketCallbackEntity(key, typeSend, callback);
        // A later send with the same key replaces the earlier entity, so only the newest callback
        // receives the reply.
        callbackMap.put(key, callbackEntity);
        //存储等待发送列表
        PacketEntity entity = new PacketEntity(binary, callbackEntity, key, header);
        // Index 0 puts the packet ahead of everything waiting, as reloginByProto does; any other
        // index must lie between 0 and the queue size or add throws IndexOutOfBoundsException.
        if (index != -1) {
            packetQueue.add(index, entity);
        } else {
            packetQueue.add(entity);
        }
        //wake the send thread
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
        //wake the timeout thread
        synchronized (timeoutLock) {
            timeoutLock.notifyAll();
        }
    }


    private synchronized void sendEntityToServer(byte[] binary, PacketSendCallback callback, String key, boolean blockSendThread, PacketCallbackEntity callbackEntity) {
        // The attempt is counted before the write, whether or not it succeeds.
        callbackEntity.addConnectTimes();
        if (ConnectManager.getInstant().sendToServer(binary, callbackEntity)) {
            XLog.i("PacketManager", "PacketManager#sendMsgToServer#key = " + key);
        } else {
            // A failed write drops the connection; the packet has already been taken off the queue
            // and is not put back here.
            ConnectManager.getInstant().disconnectServer();
            XLog.i("PacketManager", "PacketManager#sendMsgToServer#connect#is close#key = " + key);
        }

    }

    private class TimeoutThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                Boolean blockTimeoutThread = true;
                // ConcurrentHashMap iteration tolerates callbacks being added or removed from
                // other threads during the pass.
                for (String key : callbackMap.keySet()) {
                    PacketCallbackEntity tempCallback = callbackMap.get(key);
                    // Type 3 entries come from setReceiveCallBack and are never timed; finding any
                    // other type keeps the loop polling instead of waiting.
                    if (tempCallback.getType() != 3) {
                        tempCallback.timeOutImp();//check time out func
                        blockTimeoutThread = false;
                    }
                }
                //no callback needs a timeout check, block until a new packet arrives
                if (blockTimeoutThread) {
                    synchronized (timeoutLock) {//wait timeoutLock for new packet;
                        try {
                            // sendMsg puts the callback in the map before it notifies, so a check
                            // here sees one that came after the pass.
                            for (PacketCallbackEntity entity : callbackMap.values()) {
                                // The flag stays true only if every entry is type 3, which
                                // includes an empty map.
                                blockTimeoutThread &= entity.getType() == 3;
                            }
                            if (blockTimeoutThread) {
                                timeoutLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // One second between passes sets how often timeOutImp runs for each pending
                    // callback.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    XLog.e("", "PacketSendThread wait " + e.toString());
                }
            }
        }
    }


    private class SendThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                //if no data is waiting to send, block the send thread
                if (packetQueue.isEmpty()) {
                    synchronized (sendLock) {//wait for new packet
                        try {
                            // Rechecked under the lock because sendMsg may have added a packet
                            // between the first check and here.
                            if (packetQueue.isEmpty()) {
                                sendLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Re-enters the loop so the queue is checked again after a wake or an
                        // interrupt.
                        continue;
                    }
                }
                if (ConnectManager.getInstant().isServerConnected()) {
                    //remove the head of the queue
                    if (!packetQueue.isEmpty()) {
                        // The head goes out first, so a packet inserted at index 0 is sent next.
                        PacketEntity packetEntity = packetQueue.remove(0);
                        if (packetEntity != null && packetEntity.callbackEntity != null) {
                            // Packets whose callback has already timed out are dropped without
                            // being sent.
                            if (packetEntity.callbackEntity.isTimeOut()) {
                            } else {
                                sendEntityToServer(packetEntity.binary, packetEntity.callbackEntity.callback, packetEntity.key, true, packetEntity.callbackEntity);
                            }
                        }
                    }
                } else {//not connected to the server
                    // With no network the loop sleeps a second before checking again; with a
                    // network but no server connection it loops straight back, and packets stay
                    // queued until the connection returns.
                    if (!CommonUtil.isNetworkConnected(context)) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            XLog.e("PacketManager", "PacketSendThread wait " + e.toString());
                        }
                    }
                }
            }
        }
    }

    public static String bytes2Hex(byte[] srtBytes) {
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < srtBytes.length; n++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 becomes "ff" instead of
            // a sign-extended string; one-digit results get a leading zero, so 10 becomes "0a".
            strHex = Integer.toHexString(srtBytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
        }
        return sb.toString().trim();
    }





    /**
     * 使用protobuf 重登
     */
    public void reloginByProto() {
        // The relogin is built and sent only when a non-zero uid is set.
        if (ActivityService.getUid() != 0) {
            XLog.e("PacketManager", "PacketManager#relogin#login state is login");
            AoelailiaoLogin.ClientReloginReq.Builder builder = AoelailiaoLogin.ClientReloginReq.newBuilder();
            builder.setUid(ActivityService.getUid());
            ProtoBufPacket protoBufPacket = new ProtoBufPacket(1021, builder.build());
            byte[] reloginReq = protoBufPacket.getBytes();
            PacketSendCallback callback = new PacketSendCallback() {
                @Override
                public void callback(byte[] binary) {

                }

                @Override
                public void errorCallback(int type) {
                }
            };

            // Type 4 keeps the request under timeout checking, and index 0 sends it before any
            // packet already waiting.
            PacketManager.getInstant().sendMsg(reloginReq, callback, 4, 0);
            // Offline messages are requested right after the relogin is queued, without waiting
            // for its reply.
            MessageInfoManager.getInstant().getOfflineMessage(0L);
        }
    }

    /**
     * 总收包回调
     *
     * @param receivedBytes
     */
    public void receivePacket(DataBuffer receivedBytes) {
        byte[] buffer = receivedBytes.array();
        // No one is added to the command id here: the reply already carries the id that buildKey
        // reached by adding one to the request's.
        String key = buildKeyFromBuffer(receivedBytes);
        XLog.i("PacketManager", "PacketManager#receivePacket#key:" + key + ";packet len :" + buffer.length);
        if("320040".equals(key)){
        }
        PacketCallbackEntity callbackEntity = callbackMap.get(key);
        // The entity stays in the map after the call, so a type 3 receive callback handles every
        // later packet with this key.
        if (callbackEntity != null) {//1. regular pack callback with key, 2. pack receive callback
            callbackEntity.addCallTimes();
            callbackEntity.callback.callback(buffer);
        } else {
            // Packets whose key has no stored entity go to packetHandler instead.
            packetHandler.dealReceivePacket(buffer);//3. packet without callback
            XLog.e("PacketManager", "PacketManager#receivePacket#no callback :" + key);
        }
    }
    public void removeTimeoutCallback(String key) {
        callbackMap.remove(key);
        // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop does not
        // throw and every queued packet with this key is removed.
        for (PacketEntity packetEntity : packetQueue) {
            if (key.equals(packetEntity.key)) {
                packetQueue.remove(packetEntity);
            }
        }
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    //register a callback for packets received with the given key
    public void setReceiveCallBack(String key, PacketSendCallback receiveCallBack) {
        // Type 3 exempts the callback from timeout checks; put replaces any entity already stored
        // under this key.
        PacketCallbackEntity callbackEntity = new PacketCallbackEntity(key, 3, receiveCallBack);
        callbackMap.put(key, callbackEntity);
    }

    //send a register packet, connecting to the server first if needed
    @Override
    public void sendRegister(final byte[] binary, final PacketSendCallback callback) {
        Header header = toHeader(binary);
        final String key = buildKey(header);
        // An existing entity is reused, so the retry after connecting keeps the same entity and
        // counters; when one was already stored, replies go to its callback rather than the one
        // passed in.
        PacketCallbackEntity calbackItem = callbackMap.get(key);
        if (calbackItem == null) {
            calbackItem = new PacketCallbackEntity(key, 1, callback);
            callbackMap.put(key, calbackItem);
        }
        // Registration bypasses packetQueue and writes straight to the connection.
        if (ConnectManager.getInstant().isServerConnected()) {
            XLog.i("PacketManager", "PacketManager#sendRegister#sid = " + header.getServiceId() + ";CID = " + header.getCommandId());
            calbackItem.addConnectTimes();
            ConnectManager.getInstant().sendToServer(binary, calbackItem);
        } else {
            if (!CommonUtil.isNetworkConnected(context)) {
                // With no network the caller gets -3 at once and the call is counted on the
                // entity.
                callback.errorCallback(-3);
                calbackItem.addCallTimes();
                return;
            }
            // Once connected, the method calls itself again and then takes the connected branch,
            // finding the entity stored above.
            ConnectManager.getInstant().connectServer(new OnServerConnectCallback() {

                @Override
                public void serverConnectCallback() {
                    sendRegister(binary, callback);
                }
            });
        }
    }

    /**
     * 当前对象的转化 类型Header
     *
     * @param bytes
     * @return
     */
    private Header toHeader(byte[] bytes) {
        DataBuffer dataBuffer = new DataBuffer();
        dataBuffer.writeBytes(bytes);
        // The header is decoded from a buffer filled with the whole packet, starting at its first
        // byte.
        Header header = new Header();
        header.decode(dataBuffer);
        return header;
    }

    private String buildKey(Header header) {
        int sid = header.getServiceId();
        int cid = header.getCommandId();
        //由于服务器返回的命令ID和发送的命令ID差1,所以需要加上1作为key
        cid = cid + 1;
        short seqnum = header.getReserved();
        return String.valueOf(sid) + String.valueOf(cid) + String.valueOf(seqnum);
    }

    private String buildKeyFromBuffer(DataBuffer buffer) {
        Header header = new Header();
        header.decode(buffer);
        int sid = header.getServiceId();
        int cid = header.getCommandId();
        short seqnum = header.getReserved();
        return String.valueOf(sid) + String.valueOf(cid) + String.valueOf(seqnum);
    }

    @Override
    public void reset() {
        // Only the send queue is cleared; callbacks in callbackMap remain.
        packetQueue.clear();
    }

    /**
     * Passed to connectServer; sendRegister and ReconnectTimer put the work to run after
     * connecting in it.
     */
    public interface OnServerConnectCallback {
        public void serverConnectCallback();
    }
}
