/*
 * Posts high-importance chat notifications on a single channel that is created when the singleton
 * is built, so the channel exists before any notify call. Tapping a notification opens
 * MainActivity in a fresh task with a view intent whose deep-link URI ends in the sender name.
 * Notifications are keyed by the sender name's hash, so a newer message from the same sender
 * replaces the older one. When posting throws SecurityException, only the default notification
 * sound is played.
 */
package com.example.bancadeltempo.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import com.example.bancadeltempo.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Resolved once and shared by the channel, the builder and direct playback.
     */
    private val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    init {
        // Creating a channel whose ID already exists does not change its sound or importance, so
        // later edits to those settings don't reach existing installs.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = CHANNEL_DESC
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // On devices with channels this sound is the one heard; the builder's setSound applies
            // only below that.
            setSound(soundUri, attributes)
            enableLights(true)
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun playNotificationSound() {
        try {
            // A null ringtone fails here as well and ends up in the catch.
            RingtoneManager.getRingtone(context, soundUri).play()
        } catch (e: Exception) {
            Log.e("NotificationHelper", "Errore riproduzione suono: ${e.message}")
        }
    }

    fun showChatNotification(senderName: String, message: String) {
        // Implementa la navigazione quando l'utente clicca sulla notifica
        val deepLinkUri = "app://bancadeltempo/chat/$senderName".toUri()

        // NEW_TASK together with CLEAR_TASK replaces any existing task of the app rather than
        // stacking on it.
        val intent = Intent(Intent.ACTION_VIEW, deepLinkUri, context, MainActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }

        // PendingIntent matching includes the data URI, so each sender gets a distinct one despite
        // request code 0, and FLAG_UPDATE_CURRENT refreshes it for repeat senders.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val note: NotificationCompat.Builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle("Nuovo messaggio da $senderName")
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // Usa NotificationManagerCompat e gestisci l'eccezione di sicurezza
        try {
            // Different names whose hashes collide share one notification slot and overwrite each
            // other.
            NotificationManagerCompat.from(context)
                .notify(senderName.hashCode(), note.build())
        } catch (_: SecurityException) {
            // Se mancano i permessi, riproduciamo almeno il suono
            playNotificationSound()
        }
    }

    companion object {
        /**
         * The builder posts into the channel through this ID, so it must equal the ID passed to
         * createNotificationChannel.
         */
        private const val CHANNEL_ID = "chat_notifications"
        private const val CHANNEL_NAME = "Messaggi Chat"
        private const val CHANNEL_DESC = "Notifiche per i nuovi messaggi ricevuti"
    }
}
