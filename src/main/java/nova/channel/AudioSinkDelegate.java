/*
 * Wraps an x_2 audio sink and forwards almost every call to it unchanged. It differs in three
 * ways: format support is limited to the audio/raw type, w(positionUs) does nothing, and several
 * setters (p, z, n, i) write fields of the wrapped sink directly instead of calling a method on
 * it.
 */
package nova.channel;

import android.media.AudioDeviceInfo;

import java.nio.ByteBuffer;

import n0.h0;
import n0.o_2;

import q0.p_2;

import w0.m_2;
import w0.x_2;

public final class AudioSinkDelegate implements m_2 {
    public final x_2 delegate;

    public AudioSinkDelegate(x_2 sink) {
        delegate = sink;
    }

    @Override
    public void p(v0.j_2 listener) {
        delegate.q = listener;
    }

    @Override
    public void d(h0 parameters) {
        delegate.d(parameters);
    }

    @Override
    public boolean c(o_2 format) {
        format.getClass();
        // Support is derived from o, so a format counts as supported only when o returns non-zero,
        // which requires the audio/raw type.
        return o(format) != 0;
    }

    @Override
    public void z() {
        delegate.L = true;
    }

    @Override
    public h0 e() {
        return delegate.C;
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void x(n0.c_2 offloadConfig) {
        delegate.x(offloadConfig);
    }

    @Override
    public void t() {
        delegate.t();
    }

    @Override
    public void y(boolean enabled) {
        delegate.y(enabled);
    }

    @Override
    public void n(p_2 callback) {
        // The callback is placed on the sink's g object, one level deeper than the other directly
        // written fields.
        delegate.g.I = callback;
    }

    @Override
    public int o(o_2 format) {
        format.getClass();
        // Any format whose n is not audio/raw gets 0 without the sink being asked. For audio/raw
        // the sink's own answer is returned as is, so an encoded type such as audio/ac3 yields 0
        // here.
        return d7.h_2.a(format.n, "audio/raw") ? delegate.o(format) : 0;
    }

    @Override
    public void i(o7.o_2 output) {
        delegate.r = output;
    }

    @Override
    public void j(int audioSessionId) {
        delegate.j(audioSessionId);
    }

    @Override
    public void w(long positionUs) {}

    @Override
    public void setPreferredDevice(AudioDeviceInfo audioDeviceInfo) {
        delegate.setPreferredDevice(audioDeviceInfo);
    }

    @Override
    public boolean a() {
        return delegate.a();
    }

    @Override
    public void A(float volume) {
        delegate.A(volume);
    }

    @Override
    public void l(int first, int second) {
        delegate.l(first, second);
    }

    @Override
    public void m(n0.d_2 audioAttributes) {
        delegate.m(audioAttributes);
    }

    @Override
    public void v(o_2 format, int[] outputChannels) throws w0.j_2 {
        delegate.v(format, outputChannels);
    }

    @Override
    public void b() {
        delegate.b();
    }

    @Override
    public void k() {
        delegate.k();
    }

    @Override
    public void r(int value) {
        delegate.r(value);
    }

    @Override
    public void g() {
        delegate.g();
    }

    @Override
    public boolean h() {
        return delegate.h();
    }

    @Override
    public w0.g_2 u(o_2 format) {
        return delegate.u(format);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public boolean q(long presentationTimeUs,
                     ByteBuffer buffer, int count) throws w0.k_2 {
        return delegate.q(presentationTimeUs, buffer, count);
    }

    @Override
    public void f() {
        delegate.f();
    }

    @Override
    public long s(boolean sourceEnded) {
        return delegate.s(sourceEnded);
    }

    @Override
    public void flush() {
        delegate.flush();
    }
}
