/*
 * Builds a panel with a filter combo box, two buttons and a scroll pane for a table. The
 * constructor lays out the widgets, then binds both buttons to actions fetched by name from the
 * application, so their behaviour lives outside this class. A table shows only after addTabla is
 * called. The combo keeps the fixed entries set in initComponents until actualizar is called with
 * a project, which hands the project's filter property and the combo to a connector.
 */
package TalroTra;

import jEner.gui.JeConectorPropListJComboBox;
import jEner.gui.JeTabla;
import jEner.propiedad.JePropiedadList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class PanelComponentesOriginales extends JPanel {
    AplicacionTalroTra aplicacion;
    /**
     * Created once in the constructor and reused by every actualizar call.
     */
    private JeConectorPropListJComboBox conectorFiltroCompOriginal;


    public PanelComponentesOriginales(AplicacionTalroTra apli) {
        aplicacion = apli;
        initComponents();
        // initComponents must run first, as the buttons are null until it creates them; setAction
        // copies the action's name and enabled state onto the button, so the text and the disabled
        // state set in initComponents can be replaced.
        btnDesactivar.setAction(aplicacion.getAccion("desactivarComponente").getAction());
        btnActivar.setAction(aplicacion.getAccion("activarComponente").getAction());
        conectorFiltroCompOriginal = new JeConectorPropListJComboBox();
    }

    public void addTabla(JeTabla tabla) {
        // setViewportView replaces any earlier view, so a second call swaps the table rather than
        // adding another one.
        scrlTabla.setViewportView(tabla);


    }

    public void actualizar(ProyectoTalroTra proy) {
        // Emptied first so the fixed entries from initComponents, or an earlier project's values,
        // don't stay beside the new ones; the cast throws ClassCastException if the property has
        // another type.
        cmbFiltro.removeAllItems();
        conectorFiltroCompOriginal.conectar((JePropiedadList) proy.getPropiedad("filtroCompOriginales"), cmbFiltro);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lblFiltro = new JLabel();
        cmbFiltro = new JComboBox<>();
        scrlTabla = new JScrollPane();
        btnDesactivar = new JButton();
        btnActivar = new JButton();

        lblFiltro.setText("Mostar:");

        cmbFiltro.setModel(new DefaultComboBoxModel<>(new String[] { "Todos los componentes", "Enfriadoras", "Calderas", " " }));

        btnDesactivar.setText("Desactivar");

        btnActivar.setText("Volver a activar");
        btnActivar.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // 735 and 242 are preferred sizes; the Short.MAX_VALUE maximum lets the table take all
        // extra width and height when the panel grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrlTabla, GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblFiltro)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbFiltro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDesactivar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnActivar)))
                .addContainerGap())
        );
        // Baseline alignment keeps the label, the combo and both buttons on one text line above
        // the table.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFiltro)
                    .addComponent(cmbFiltro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDesactivar)
                    .addComponent(btnActivar))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrlTabla, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>

    // Variables declaration
    private JButton btnActivar;
    private JButton btnDesactivar;
    private JComboBox cmbFiltro;
    private JLabel lblFiltro;
    private JScrollPane scrlTabla;
    // End of variables declaration
}
