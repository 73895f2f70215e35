package cn.lansatec.libproject.base;

public interface CwBaseView<P> {
    void setPresenter(P presenter);
}
