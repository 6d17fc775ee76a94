/*
 * Observer that passes only an HTTP answer's finish event on to another answer object, along with
 * the flag fixed at construction; it ignores error and stop events.
 */
package com.tencent.midas.oversea.network.http;

class AnsFinishForwarder implements IAPHttpAnsObserver
{

    final APBaseHttpAns target;
    final boolean finishFlag;

    AnsFinishForwarder(APBaseHttpAns ans, boolean flag)
    {
        target = ans;
        finishFlag = flag;
    }

    @Override
    public void onError(APBaseHttpAns baseansobj)
    {
    }

    @Override
    public void onFinish(APBaseHttpAns baseansobj)
    {
        target.forwardFinish(baseansobj, finishFlag);
    }

    @Override
    public void onStop(APBaseHttpAns baseansobj)
    {
    }
}
