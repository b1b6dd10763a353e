/*
 * Wraps WifiP2pManager for one channel on the main looper. It discovers peers into peers, connects
 * to a chosen peer as a push-button client, and records the group owner's address once connected.
 * It tracks discovery and connection with the discovering and connecting flags, which the
 * manager's callbacks and onReceive update. As a broadcast receiver it refreshes the peer list
 * when peers change. On a connection change it asks for connection info and posts WIDI_CONNECTED
 * or WIDI_NOTCONNECTED to P2PService's handler, even before the owner address has arrived. destroy
 * and disconnect null the manager and channel, and onReceive rebuilds them on the next broadcast.
 */
package com.calravio.ppvp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class P2PReceiver extends BroadcastReceiver implements WifiP2pManager.ConnectionInfoListener
{
    /**
     * Replaced in full on each peer list, and cleared when discovery fails for any reason other
     * than BUSY.
     */
    List<WifiP2pDevice> peers = new ArrayList<WifiP2pDevice>();
    private boolean connecting = false;
    private boolean discovering = false;
    private boolean discoveryStarted = false;
    /**
     * Non-null only while this device is a client in a formed group.
     */
    private InetAddress groupOwnerAddress;

    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;

    /**
     * Callbacks are delivered on the main looper, so the flags and peers are updated on the main
     * thread.
     */
    public P2PReceiver(Context context)
    {
        p2pManager = (WifiP2pManager)context.getSystemService(Context.WIFI_P2P_SERVICE);
        p2pChannel = p2pManager.initialize(context, context.getMainLooper(), null);
    }

    /**
     * True from startDiscovery until a peer list arrives or discovery fails.
     */
    public boolean getDiscoveryStatus()
    {
        return discovering;
    }

    /**
     * Stops discovery. The manager and channel are dropped in either callback, so any later use
     * must go through onReceive, which re-creates them.
     */
    public void destroy()
    {
        if(p2pManager != null && p2pChannel != null)
        {
            p2pManager.stopPeerDiscovery(p2pChannel, new WifiP2pManager.ActionListener()
            {
                @Override
                public void onSuccess()
                {
                    p2pManager = null;
                    p2pChannel = null;
                }

                @Override
                public void onFailure(int i)
                {
                    p2pManager = null;
                    p2pChannel = null;
                }
            });
        }
    }

    private WifiP2pManager.PeerListListener peerListListener = new WifiP2pManager.PeerListListener()
    {
        @Override
        public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList)
        {
            peers.clear();
            peers.addAll(wifiP2pDeviceList.getDeviceList());
            discovering = false;
        }
    };

    /**
     * Leaves the group. The fields are cleared whatever the outcome, and an exception, such as a
     * manager that is already null, is ignored.
     */
    public void disconnect()
    {
        try
        {
            p2pManager.removeGroup(p2pChannel, new WifiP2pManager.ActionListener()
            {
                @Override
                public void onSuccess()
                {
                    p2pManager = null;
                    p2pChannel = null;
                }

                @Override
                public void onFailure(int i)
                {
                    p2pManager = null;
                    p2pChannel = null;
                }
            });
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Both outcomes post WIDI_CANCELLED. Only success clears connecting.
     */
    public void cancelConnect()
    {
        p2pManager.cancelConnect(p2pChannel, new WifiP2pManager.ActionListener()
        {
            @Override
            public void onSuccess()
            {
                connecting = false;

                P2PService.p2pService.handler.sendEmptyMessage(P2PService.WIDI_CANCELLED);
            }

            @Override
            public void onFailure(int i)
            {
                P2PService.p2pService.handler.sendEmptyMessage(P2PService.WIDI_CANCELLED);
            }
        });

    }

    public boolean isConnectionInProgress()
    {
        return connecting;
    }

    /**
     * A groupOwnerIntent of 0 asks for this device to be the client, so that
     * onConnectionInfoAvailable gets the peer's address. connecting stays true until the connect
     * fails, a connection-change broadcast arrives or a discovery succeeds.
     */
    public void startConnect(WifiP2pDevice device)
    {
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = device.deviceAddress;
        config.wps.setup = WpsInfo.PBC;
        config.groupOwnerIntent = 0;
        connecting = true;
        p2pManager.connect(p2pChannel, config, new WifiP2pManager.ActionListener()
        {
            @Override
            public void onSuccess()
            {

            }

            @Override
            public void onFailure(int i)
            {
                connecting = false;
            }
        });
    }

    /**
     * discovering is set before the request, so getDiscoveryStatus reports true at once. When
     * discoveryStarted is set, only a fresh peer list is requested.
     */
    public void startDiscovery()
    {
        discovering = true;
        if (!discoveryStarted) {
            p2pManager.discoverPeers(p2pChannel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess()
                {
                    connecting = false;
                }

                @Override
                public void onFailure(int i)
                {
                    // A discovery already running is kept; only its peer list is refreshed.
                    if (i == WifiP2pManager.BUSY && p2pManager != null)
                    {
                        p2pManager.requestPeers(p2pChannel, peerListListener);
                        return;
                    }
                    peers.clear();
                    discovering = false;
                    connecting = false;
                }
            });
        } else if (p2pManager != null) {
            p2pManager.requestPeers(p2pChannel, peerListListener);
        }
    }



    public InetAddress getGroupOwnerAddress()
    {
        return groupOwnerAddress;
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo info)
    {
        // Cleared first, so a group owner or an unformed group leaves the address null.
        groupOwnerAddress = null;
        // InetAddress from WifiP2pInfo struct.
        if (info.groupFormed && !info.isGroupOwner)
        {
            groupOwnerAddress = info.groupOwnerAddress;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Rebuilds the manager and channel after destroy or disconnect has cleared them.
        if(p2pManager == null)
        {
            p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
            p2pChannel = p2pManager.initialize(context, context.getMainLooper(), null);
        }

        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action))
        {
            intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
        }
        else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action))
        {
            // request available peers from the wifi p2p manager. This is an
            // asynchronous call and the calling activity is notified with a
            // callback on PeerListListener.onPeersAvailable()
            p2pManager.requestPeers(p2pChannel, peerListListener);
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action))
        {
            // Any connection change ends the connecting state and drops the old owner address.
            connecting = false;
            groupOwnerAddress = null;
            if (p2pManager == null)
            {
                return;
            }

            NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

            // WIDI_CONNECTED is sent right away, before the asynchronous connection info arrives,
            // so groupOwnerAddress may still be null when it is handled.
            if (networkInfo.isConnected()) {
                // The answer arrives asynchronously in onConnectionInfoAvailable.
                p2pManager.requestConnectionInfo(p2pChannel, this);

                P2PService.p2pService.handler.sendEmptyMessage(P2PService.WIDI_CONNECTED);
            } else
            {
                P2PService.p2pService.handler.sendEmptyMessage(P2PService.WIDI_NOTCONNECTED);
            }
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
        }
    }
}
