// The functions that the markup of the pfw tags calls: a button posts the page form with its action,
// a message of the page pops up, and a click on a list row selects it, so that its key fields are posted.
var selected = new Object();

function commit(action) {
	var frm = document.forms['mainForm'];
	frm.elements['__CURRENT_ACTION'].value = action;
	frm.submit();
}

function popUpMessage(message, type) {
	alert(message);
}

function selectRow(row, on) {
	var inputs = row.getElementsByTagName('INPUT');
	for (var i = 0; i < inputs.length; i++) {
		if (inputs[i].type == 'hidden') {
			inputs[i].disabled = !on;
		} else if (inputs[i].type == 'radio' || inputs[i].type == 'checkbox') {
			inputs[i].checked = on;
		}
	}
}

function single_list_clickRow(row) {
	var rows = row.parentNode.rows;
	for (var i = 0; i < rows.length; i++) {
		if (rows[i].getAttribute('ownerCase') == row.getAttribute('ownerCase')) {
			selectRow(rows[i], rows[i] == row);
		}
	}
}

function multi_list_clickRow(row) {
	var box = row.getElementsByTagName('INPUT');
	for (var i = 0; i < box.length; i++) {
		if (box[i].type == 'checkbox') {
			// a click on the box itself has already changed it
			selectRow(row, window.event && window.event.target == box[i] ? box[i].checked : !box[i].checked);
		}
	}
}

// a tab's header link shows the pane of its tab
function showPane(id) {
	for (var i = 0; i < Panes_tab1.length; i++) {
		var pane = document.getElementById(Panes_tab1[i]).style;
		var on = Panes_tab1[i] == id.replace('_TAB_ID', '_PANEL_TAB_ID');
		pane.visibility = on ? 'visible' : 'hidden';
		pane.position = on ? 'static' : 'absolute';
	}
}

function settyle(id) {
}

// opens or closes the children of a tree node (its expander and label call it)
function collapse(e) {
	var sub = document.getElementById(e.id.substring(0, e.id.lastIndexOf('_')) + '_sub');
	sub.style.display = sub.style.display == 'none' ? '' : 'none';
}
